/*
 * Binds one welfare task row: a bold title, an action label and an arrow. When the item has a url,
 * the label turns red, shows the arrow and becomes clickable. A click logs a tracking event and
 * then opens that url. Without a url, the label is grey, the arrow is gone and it has no click
 * handler.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.model.WelfareTaskItem
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.core.adapter.BaseH5ViewHolder
import org.eclipse.paho.client.mqttv3.util.Strings
import app.navigation.UrlRouter

class WelfareTaskHolder(itemView: View) : BaseH5ViewHolder<WelfareTaskItem>(itemView) {
    var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    var itv: TextView = itemView.findViewById(R.id.itv)
    var ivArrow: ImageView = itemView.findViewById(R.id.ivArrow)

    /**
     * Sets both the bold typeface and the paint's fake-bold flag so the title is drawn bold.
     */
    private fun TextView.makeTextBold() {
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        paint.isFakeBoldText = true
    }

    override fun bindData(item: WelfareTaskItem) {
        tvTitle.text = item.title
        tvTitle.makeTextBold()
        //按钮
        itv.text = item.actionText

        // Both branches set the arrow visibility, the label colour and the listener. A recycled
        // holder would otherwise keep the previous item's clickable state.
        if (!Strings.isEmpty(item.url)) {
            ivArrow.visibility = View.VISIBLE
            itv.setTextColor(
                AppContext2.get().resources.getColor(R.color.color_FFFF2B3D)
            )
            itv.setOnClickListener(object : ThrottledClickListener() {
                override fun onIntervalClick(view: View?) {
                    TrackHelper.trackPageElement(
                        AppContext2.get().getString(R.string.track_new_person_task),
                        AppContext2.get().getString(R.string.track_page_title_my_welfare),
                        AppContext2.get().getString(R.string.track_new_person_task_title_more_click)
                    )
                    // The listener captures this bound item, so the tap opens the url of the row
                    // as it was last bound.
                    UrlRouter.open(context, item.url)
                }
            })
        } else {
            ivArrow.visibility = View.GONE
            itv.setTextColor(
                AppContext2.get().resources.getColor(R.color.color_FF999999)
            )
            itv.setOnClickListener(null)
        }
    }
}
