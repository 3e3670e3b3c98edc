/*
 * Builds the music screen's header in code as a white RelativeLayout. A BarView sits on top, a
 * 44dp navigation bar below it, and a FrameLayout fills the rest below that. A hidden image is
 * pinned to the bottom-right corner.
 */
package com.albevo.player.v2.ui.modules.music

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.color.dpToPxInt
import com.albevo.fm.R
import com.albevo.player.v2.widget.barview.BarView
import com.albevo.player.v2.widget.search.SimpleNavigationBar

class MusicHeaderLayout: RelativeLayout {

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null
    ) : super(context, attrs) {
        layoutParams= RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundColor(Color.WHITE)
        val barView = BarView(context)
        with(barView) {
            // Ids are set before the next children are laid out because their BELOW rules point at
            // these ids; changing one means changing the rule that names it.
            id= R.id.barView
            layoutParams= RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        addView(barView)

        val simpleNavigationBar = SimpleNavigationBar(context)
        with(simpleNavigationBar) {
            id= R.id.navigationSimpleBar
            val params=RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxInt(44f))
            params.addRule(RelativeLayout.BELOW,R.id.barView)
            layoutParams=params

        }
        addView(simpleNavigationBar)

        val frameLayout= FrameLayout(context)
        with(frameLayout) {
            id=R.id.fl_music
            // Full height but placed below the navigation bar, so it takes whatever height
            // remains.
            val params= RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params.addRule(RelativeLayout.BELOW,R.id.navigationSimpleBar)
            layoutParams=params
        }
        addView(frameLayout)
        val catIcon = ImageView(context).apply {
            val params = LayoutParams(dpToPxInt(78f), dpToPxInt(46f))
            params.addRule(ALIGN_PARENT_BOTTOM)
            params.addRule(ALIGN_PARENT_RIGHT)
            params.marginEnd = dpToPxInt(25f)
            // A negative bottom margin moves the image 3dp past the layout's bottom edge.
            params.bottomMargin = dpToPxInt(-3f)
            layoutParams = params
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.icon_cat_header)
            // Starts hidden and takes no space; it is added last so, when shown, it draws above
            // the frame layout.
            visibility = View.GONE
            id = R.id.iv_cat_pet
        }
        addView(catIcon)
    }

}
