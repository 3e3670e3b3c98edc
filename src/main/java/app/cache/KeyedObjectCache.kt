/*
 * Returns one shared DownloadTask per key. It creates and stores the task on the first request for
 * a key, and later calls reuse it.
 */
package app.cache

import download.DownloadTask

object KeyedObjectCache {

    @JvmField
    var cache: HashMap<String, DownloadTask> = HashMap()

    @JvmStatic
    fun getOrCreate(key: String): DownloadTask {
        return cache[key] ?: run {
            val newObj = DownloadTask(key)
            cache[key] = newObj
            return newObj
        }
    }

}
