package com.albevo.player.v2.widget.zbanner

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of a ViewPagerCircle: one view per item, made by createView. In loop mode the pager sees
 * the items repeated many rounds, so it can be swiped both ways from its start in the middle.
 */
abstract class BannerAdapter<T>(
    private val items: List<T>,
    private val loop: Boolean = true
) : PagerAdapter() {

    fun getSize(): Int = items.size

    /** A single item never loops. */
    fun isLoop(): Boolean = loop && items.size > 1

    abstract fun createView(container: ViewGroup, item: T, position: Int): View

    override fun getCount(): Int = if (isLoop()) getSize() * LOOP_ROUNDS else getSize()

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pos = position % getSize()
        val view = createView(container, items[pos], pos)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    companion object {
        /** ViewPagerCircle starts 200 rounds in, so 400 leaves as many rounds on either side. */
        private const val LOOP_ROUNDS = 400
    }
}
