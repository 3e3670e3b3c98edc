/*
 * Looks up a view in a fragment's root, throwing if either is missing.
 */
package com.albevo.player.v2.bindphone

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

infix fun <T : View> Fragment.findView(@IdRes id: Int): T {
    return view?.findViewById<T>(id)!!
}
