package com.albevo.player.v2.ui.pet

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.color.dpToPx
import app.color.dpToPxInt
import com.albevo.fm.R
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.v2.business.media.model.FeedModelExtra
import com.albevo.player.v2.ui.pet.other.PetTouchHandler
import com.bumptech.glide.Glide

/**
 * The floating player: cover, title and a play/pause button. Dragging it moves its window.
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class FloatingPlayerView(context: Context, private val wmParams: WindowManager.LayoutParams) :
    LinearLayout(context), PetTouchHandler.TouchEventListener {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val cover = ImageView(context)
    private val title = TextView(context)
    private val playButton = ImageView(context)
    private val touchHandler = PetTouchHandler(this)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 24f.dpToPx()
        }
        val padding = 8f.dpToPxInt()
        setPadding(padding, padding, padding, padding)
        val size = 40f.dpToPxInt()
        addView(cover, LayoutParams(size, size))
        title.maxWidth = 140f.dpToPxInt()
        title.setSingleLine()
        title.ellipsize = TextUtils.TruncateAt.END
        title.setPadding(padding, 0, padding, 0)
        addView(title)
        addView(playButton, LayoutParams(size, size))
        pause()
        playButton.setOnClickListener {
            val player = PlayerFacade.getInstance()
            if (player.isPlaying) player.pause() else player.resume()
        }
        setOnTouchListener { v, event -> touchHandler.onTouch(v, event) }
    }

    fun bindFeedItem(item: FeedModelExtra) {
        val music = item.feedModel
        title.text = music?.title
        Glide.with(context.applicationContext).load(music?.picture).into(cover)
    }

    fun play() {
        playButton.setImageResource(R.drawable.ic_audio_pause)
    }

    fun pause() {
        playButton.setImageResource(R.drawable.ic_audio_play)
    }

    fun stop() {
        pause()
    }

    override fun onClick() {
    }

    override fun onDoubleTap() {
    }

    override fun onDown(x: Int, y: Int) {
    }

    override fun onMove(lastX: Int, lastY: Int, dx: Int, dy: Int) {
        if (!isAttachedToWindow) return
        wmParams.x += dx
        wmParams.y += dy
        windowManager.updateViewLayout(this, wmParams)
    }

    override fun onUp(x: Int, y: Int) {
    }
}
