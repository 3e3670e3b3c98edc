/*
 * Keeps a per-window list of BasePopWindow.LifeCallback objects as a tag on the root view above
 * the activity's content view, so the list lives and dies with that view hierarchy.
 * addLifeCallback creates the list on first use, getActivityLifeCallbacks reads it and
 * removeLifeCallback trims it. All three do nothing or return null when the content view or its
 * root is missing.
 */
package com.albevo.player.v2.utils

import android.app.Activity
import android.view.View
import android.widget.PopupWindow
import com.albevo.fm.R

abstract class BasePopWindow2(activity: Activity) : PopupWindow(activity) {


    companion object {
        @JvmStatic
        fun Activity.getActivityLifeCallbacks(): ArrayList<BasePopWindow.LifeCallback>? {
            val contentView = findViewById<View>(android.R.id.content)
            val decor = contentView?.rootView
            if (decor != null) {
                // Returns null if nothing was added yet or the tag holds another type; otherwise
                // the stored list itself is returned, so changes to it show up in later reads.
                val tag: Any? = decor.getTag(R.id.base_pop_window_activity_life_cycle)
                if (tag is ArrayList<*>) {
                    return tag as ArrayList<BasePopWindow.LifeCallback>?
                }
            }
            return null
        }

        @JvmStatic
        fun Activity.addLifeCallback(lifeCallback: BasePopWindow.LifeCallback) {
            val contentView = findViewById<View>(android.R.id.content)
            val decor = contentView?.rootView
            if (decor != null) {
                val tag = decor.getTag(R.id.base_pop_window_activity_life_cycle)
                if (tag is ArrayList<*>) {
                    val callbacks =
                        tag as ArrayList<BasePopWindow.LifeCallback>
                    // Adding the same callback twice keeps a single entry.
                    if (!callbacks.contains(lifeCallback)) {
                        callbacks.add(lifeCallback)
                    }
                } else {
                    val callbacks = ArrayList<BasePopWindow.LifeCallback>()
                    callbacks.add(lifeCallback)
                    decor.setTag(R.id.base_pop_window_activity_life_cycle, callbacks)
                }
            }
        }

        @JvmStatic
        fun Activity.removeLifeCallback(lifeCallback: BasePopWindow.LifeCallback) {
            val contentView = findViewById<View>(android.R.id.content)
            val decor = contentView?.rootView
            if (decor != null) {
                val tag = decor.getTag(R.id.base_pop_window_activity_life_cycle)
                if (tag is ArrayList<*>) {
                    val callbacks =
                        tag as ArrayList<BasePopWindow.LifeCallback>
                    // Removing a callback that was never added, or before any list exists, leaves
                    // state unchanged.
                    if (callbacks.contains(lifeCallback)) {
                        callbacks.remove(lifeCallback)
                    }
                }
            }
        }
    }
}
