package com.albevo.player.v2.ui.followlisten.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A row of avatars, each drawn over the one before it: a child starts `space` of a child's width
 * after the start of the previous one. The adapter makes, fills and clears the avatar views.
 */
open class OverlapAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    interface Adapter {
        fun createView(inflater: LayoutInflater?): View
        fun bindView(view: View, avatar: Any)
        fun clearView(view: View, data: Any)
    }

    private var adapter: Adapter? = null
    private var space = 1f
    private val shown = ArrayList<Any>()

    fun setOverlapAvatar(adapter: Adapter) {
        this.adapter = adapter
    }

    /** The step from one avatar to the next, as a fraction of an avatar's width. */
    fun setSpace(space: Float) {
        this.space = space
        requestLayout()
    }

    /** Shows the first max avatars of the list, reusing the views already made. */
    fun showAvatars(avatars: List<Any>, max: Int) {
        val adapter = adapter ?: return
        val count = minOf(avatars.size, max)
        for (i in 0 until childCount) {
            if (i < shown.size) adapter.clearView(getChildAt(i), shown[i])
        }
        shown.clear()
        while (childCount > count) removeViewAt(childCount - 1)
        while (childCount < count) addView(adapter.createView(LayoutInflater.from(context)))
        for (i in 0 until count) {
            adapter.bindView(getChildAt(i), avatars[i])
            shown.add(avatars[i])
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val start = (i * child.measuredWidth * space).toInt()
            width = maxOf(width, start + child.measuredWidth)
            height = maxOf(height, child.measuredHeight)
        }
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val left = paddingLeft + (i * child.measuredWidth * space).toInt()
            child.layout(left, paddingTop, left + child.measuredWidth, paddingTop + child.measuredHeight)
        }
    }
}
