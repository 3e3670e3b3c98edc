/*
 * Binds a tag model to a TextView row, rendering the selected tag in bold dark text on a rounded
 * light fill and all other tags in normal grey text with no background.
 */
package com.albevo.player.v2.ui.musiclibrary.v2.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.ui.musiclibrary.v2.model.MusicLibraryTagModel
import com.lanrenex.toolkits.android.shape.Shape.ShapeBuilder
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder
import app.color.dpToPx

class MusicLibraryTagHolder(
    val view: TextView
) : SingleViewHolder<MusicLibraryTagModel>(view) {

    override fun bindData(model: MusicLibraryTagModel) {
        view.text = model.name
        // A null selected flag counts as unselected; each branch resets the typeface, color and
        // background so a recycled view keeps nothing from its previous tag.
        if (model.selected == true) {
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            view.setTextColor(view.resources.getColor(R.color.color_FF333333))
            view.background = ShapeBuilder(0)
                .setSolidColor(view.resources.getColor(R.color.color_F7F8FA))
                .setCornerRadius(4.0f.dpToPx())
                .build()
        } else {
            view.setTextColor(view.resources.getColor(R.color.color_ff666666))
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            view.background = null
        }
    }
}
