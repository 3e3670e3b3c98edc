package com.albevo.player.v2.ui.main.helper

/**
 * Keeps the resources (lock-screen ads and banners) the user acted on while the screen was off,
 * and whether the screen-off task is active (the lock screen turns it off while it shows).
 */
object ScreenOffResourceHelper {

    val task = Task()

    class Task {
        @Volatile
        var isActive: Boolean = true

        private val resources = LinkedHashMap<String, Pair<Int, String>>()

        @Synchronized
        fun addResource(position: String, id: Int, params: String) {
            resources[position] = Pair(id, params)
        }
    }
}
