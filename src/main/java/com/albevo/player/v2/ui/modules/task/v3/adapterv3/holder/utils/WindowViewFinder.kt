/*
 * Returns the root views of every window in the process. From Android Q the public WindowInspector
 * is used; older releases reflectively read the mViews list of the WindowManagerGlobal singleton.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.utils

import android.os.Build
import android.view.View
import android.view.inspector.WindowInspector

object WindowViewFinder {

    fun getGlobalWindowViews2(): List<View> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowInspector.getGlobalWindowViews()
        } else {
            try {
                val wmGlobalClass = Class.forName("android.view.WindowManagerGlobal")
                val wmGlobalMethod =
                    wmGlobalClass.getMethod("getInstance")
                // 无参，静态方法, 执行此方法 -> 获取单例
                val wmGlobalObj = wmGlobalMethod.invoke(null)

                //拿到 mViews成员变量
                val viewsField =
                    wmGlobalClass.getDeclaredField("mViews")
                //保证 可读
                viewsField.isAccessible = true
                //调用拿到内部的mViews属性的值
                val viewsObj = viewsField[wmGlobalObj]
                // 强转成 List<View>
                 viewsObj as List<View>
            } catch (e: Exception) {
                // Any reflection failure, such as a missing class, method or field, yields an
                // empty list instead of throwing.
                e.printStackTrace()
                emptyList()
            }
        }
    }
}
