/*
 * Keeps a process-wide list of song IDs behind a lazily created singleton with a single observer.
 * Adding skips blank or duplicate IDs. Adding and removing push the live list to the observer, but
 * clearItems does not. Detaching the current observer clears the list and drops the singleton, so
 * the next getInstance starts empty.
 */
package music.history

import androidx.lifecycle.Observer
import com.albevo.player.v2.business.media.model.MusicItem as MusicItemModel

/**
 * 用来存储歌曲唯一标记的集合
 */
class MusicHistoryCache {
    private var observer: Observer<List<String>>? = null
    private val items = ArrayList<String>()

    /**
     * 通知
     */
    private fun notifyObservers() {
        // Reads the singleton rather than this object, so nothing is notified once the singleton
        // has been dropped.
        val current = instance ?: return
        current.observer?.onChanged(current.items)
    }

    fun setObserver(observer: Observer<List<String>>?) {
        // Also targets the singleton: on an old detached object it sets the current instance's
        // observer, or does nothing if there is none.
        instance?.observer = observer
    }

    companion object {
        @JvmStatic
        private var instance: MusicHistoryCache? = null

        /**
         * 添加歌曲
         */
        @JvmStatic
        fun addSong(model: MusicItemModel?) {
            model ?: return
            val vertex = instance ?: return
            val songVertex = model.songId
            if (!songVertex.isNullOrBlank() && !vertex.items.contains(songVertex)) {
                vertex.items.add(songVertex)
                vertex.notifyObservers()
            }
        }

        /**
         * 移除单个
         */
        @JvmStatic
        fun removeSong(model: MusicItemModel?) {
            model ?: return
            val songId = model.songId
            if (songId.isNullOrBlank()) {
                return
            }
            val vertex = instance ?: return
            // Notifies even when the ID was not present.
            vertex.items.remove(songId)
            vertex.notifyObservers()
        }

        /**
         * 卸载监听, 是否做清除所有 数据与监听器
         */
        @JvmStatic
        fun detachObserver(observerParam: Observer<List<String>>?) {
            val vertex = instance ?: return
            // Passing null when no observer is set also matches and resets the cache.
            if (observerParam == vertex.observer) {
                vertex.items.clear()
                instance = null
            }
        }

        /**
         *  获取单例
         */
        @JvmStatic
        fun getInstance(): MusicHistoryCache {
            return if (instance == null) {
                MusicHistoryCache().also {
                    instance = it
                }
            } else {
                instance!!
            }
        }

        @JvmStatic
        fun getItems(): ArrayList<String>? = instance?.items

        /**
         * 清空
         */
        @JvmStatic
        fun clearItems() {
            instance?.items?.clear()
        }
    }
}
