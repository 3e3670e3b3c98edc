/*
 * Keeps a process-wide map of string keys to values inside a singleton object. Callers read values
 * back with an unchecked cast to their own type.
 */
package com.albevo.player

import java.util.concurrent.ConcurrentHashMap

class StaticParams {
    object ParamCache {

        private var cache = ConcurrentHashMap<String, Any>()

        /**
         * 获取参数，如果存在即返回参数，如果不存在，则将$default添加到map中
         * 返回$default对象
         */
        fun <T> getOrPutParam(default: T, key: String): T {
            val value = cache[key]
            return if (value == null) {
                cache[key] = default as Any
                default
            } else {
                // The cast is unchecked, so a value stored under the key with another type fails
                // only where the caller uses it.
                value as T
            }
        }

        // 空实现，调用不做任何处理
        fun reportMethodCall(
            funName: String,
            methodDocumentDesc: String = "",
            args: String? = "",
            bVisitorModel: Boolean = false,
            bCache: Boolean = false
        ) {

        }

        fun containsParam(key: String): Boolean {
            return cache[key] != null
        }

        fun <T> putParam(param: T, key: String) {
            // A null param is skipped, which leaves any earlier value under the key in place.
            if (param != null) {
                cache[key] = param
            }
        }
    }
}
