package com.albevo.player.main.gallery.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.albevo.fm.R

/**
 * The two tabs over the profile's works pager: the music works (page 0) and the gallery works
 * (page 1). A tap turns the pager to that page; the selected page's title is drawn bold and dark.
 */
class ProfileWorksTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val titles = listOf(
        context.getString(R.string.profile_works_music),
        context.getString(R.string.profile_works_gallery)
    )
    private val tabViews = ArrayList<TextView>()

    init {
        orientation = HORIZONTAL
        titles.forEach { title ->
            val view = TextView(context)
            view.text = title
            view.textSize = 14f
            view.gravity = Gravity.CENTER
            view.setPadding(30, 20, 30, 20)
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            tabViews.add(view)
        }
        select(0)
    }

    fun getTitles(): List<String> {
        return titles
    }

    fun setupWithViewPager(pager: ViewPager) {
        tabViews.forEachIndexed { index, view ->
            view.setOnClickListener { pager.currentItem = index }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                select(position)
            }
        })
        select(pager.currentItem)
    }

    private fun select(position: Int) {
        tabViews.forEachIndexed { index, view ->
            val selected = index == position
            view.paint.isFakeBoldText = selected
            view.setTextColor(if (selected) Color.parseColor("#FF333333") else Color.parseColor("#FF999999"))
            view.invalidate()
        }
    }
}
