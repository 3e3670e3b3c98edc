package com.albevo.player.v2.widget.feed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.albevo.fm.R
import com.lanrenex.base.compass.RouteBuilder
import app.navigation.UrlRouter
import app.util4.ScreenUtils

/**
 * Top banner of the recommend feed that invites the user to fill in what they like to hear.
 * A tap opens the user info collect page; the close button calls onClose, which the caller uses
 * to store the opt-out and remove the banner. Built in code, never inflated.
 */
@SuppressLint("ViewConstructor")
class CloseableBannerView(context: Context) : LinearLayout(context) {

    var onClose: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = ScreenUtils.dpToPx(12f)
        setPadding(padding, padding / 2, padding / 2, padding / 2)
        setBackgroundColor(Color.parseColor("#1AFF4D4D"))

        val textView = TextView(context)
        textView.setText(R.string.collect_good_song_your_like_listen)
        textView.textSize = 13f
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        val closeView = ImageView(context)
        closeView.setImageResource(R.drawable.ic_close_white)
        closeView.setColorFilter(Color.GRAY)
        val size = ScreenUtils.dpToPx(24f)
        addView(closeView, LayoutParams(size, size))
        closeView.setOnClickListener { onClose?.invoke() }

        setOnClickListener {
            val pageTitle = context.getString(R.string.track_user_info_collect_task)
            UrlRouter.route(RouteBuilder(context, "/userInfoCollect").putString("page_title", pageTitle))
        }
    }
}
