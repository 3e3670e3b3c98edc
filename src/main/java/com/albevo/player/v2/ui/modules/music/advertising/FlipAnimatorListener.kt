/*
 * Runs at the midpoint of a card flip as the listener on the front half. It hides front, shows
 * behind, starts the back half with the owner's flip duration and copies the current item's title
 * into the owner's title view. A cancelled front half still swaps the views and the title but
 * never starts the back half.
 */
package com.albevo.player.v2.ui.modules.music.advertising

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import util.ListUtils

class FlipAnimatorListener(private val front : View, private val set : AnimatorSet, private val owner : AdvertisingFloatView, private val behind : View) : Animator.AnimatorListener {
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false

    }

    override fun onAnimationEnd(animation: Animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so this flag stops a cancelled
        // flip from starting the back half.
        if (cancelled) return
        front.visibility = View.GONE
        set.setDuration(owner.getFlipDuration().toLong()).start()
        behind.visibility = View.VISIBLE
        if (!owner.getItems().isEmpty() && ListUtils.isValidIndex(owner.getItems(), owner.getCurrentIndex())) {
            owner.getTitleView().text = owner.getItems()[owner.getCurrentIndex()].getTitle()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
        front.visibility = View.GONE
        behind.visibility = View.VISIBLE
        if (!owner.getItems().isEmpty() && ListUtils.isValidIndex(owner.getItems(), owner.getCurrentIndex())) {
            owner.getTitleView().text = owner.getItems()[owner.getCurrentIndex()].getTitle()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
