/*
 * Hosts one swappable preview child (transparent, video or image atlas) above a play button, a
 * seek bar and two time labels. setPreMode builds the child and puts it in contentView, and most
 * other methods forward to it through a non-null assertion, so setPreMode has to run first.
 * Playback position comes in through updateProgress, which stores the duration and moves the bar.
 * Seek drags and play taps go out through listener. The play label switches between two icon
 * strings as playback is paused, stopped, reset or resumed.
 */
package com.albevo.player.v2.ui.publishv2.v4.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.fm.R
import util.ListUtils
import com.albevo.player.v2.business.publish.model.PublishMediaItem
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo
import com.lanrenex.toolkits.android.shape.Shapes.ShapeBuilder
import java.util.Locale

class PublishFinallyPreview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    companion object Constants {
        /**
         * The seek bar's range: progress is the played fraction of duration scaled to 0..10000.
         */
        const val MAX_PROGRESS = 10000
    }

    private lateinit var contentView: ConstraintLayout
    private lateinit var tvPlay: TextView
    private lateinit var videoSeekCurrent: TextView
    private lateinit var videoSeekDuration: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var shadow: View

    /**
     * Last duration passed to updateProgress, used to turn a bar position back into a time; it
     * stays 0 until the first update, so dragging before then shows 00:00.
     */
    private var duration: Long = 0

    var listener: PreviewActionCallback? = null
    var baseAbsPreView: BaseAbsPreView2? = null

    /**
     * Null unless the current preview is a VideoFinallyPreView2.
     */
    val surfaceHolder: Surface?
        get() = (baseAbsPreView as? VideoFinallyPreView2)?.getSurface()

    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.publish_view_finally_base_preview, this)
        contentView = findViewById(R.id.contentView)
        tvPlay = findViewById(R.id.tvPlay)
        tvPlay.setOnClickListener(this)
        shadow = findViewById(R.id.shadow)
        // Gradient from transparent white to translucent black at 270 degrees.
        shadow.background = ShapeBuilder(0).setRadius(0)
            .setColors(
                intArrayOf(
                    Color.parseColor("#00FFFFFF"), Color.parseColor("#66000000")
                )
            ).setGradientAngle(270f).build()
        videoSeekCurrent = findViewById(R.id.videoSeekCurrent)
        videoSeekDuration = findViewById(R.id.videoSeekDuration)
        seekBar = findViewById(R.id.videoSeekBar)
        seekBar.max = MAX_PROGRESS
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Example: progress 5000 with duration 120000 gives 5000*120000/10000 = 60000,
                // shown as "01:00"; the product is computed as Long.
                videoSeekCurrent.text = formatTime((progress * duration / MAX_PROGRESS))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Sends the raw bar value (0..10000), not a time, so the receiver must scale it by
                // the duration.
                listener?.seek(seekBar.progress.toLong())
            }
        })
    }

    fun setVideoSize(width: Int, height: Int) {
        (baseAbsPreView as? VideoFinallyPreView2)?.setVideoSize(width, height)
    }

    fun updateProgress(position: Long, duration: Long) {
        this.duration = duration
        // A zero duration maps to progress 0 instead of dividing by zero.
        val progress = if (duration == 0L) {
            0f
        } else {
            (position * 1.0f) / duration
        }
        // Example: position 30000 of 120000 gives 0.25, so the bar is set to 2500.
        seekBar.progress = (MAX_PROGRESS * progress).toInt()
        videoSeekCurrent.text = formatTime(position)
        videoSeekDuration.text = formatTime(duration)
    }

    fun resetPlayback() {
        tvPlay.text = resources.getText(R.string.icon_Othtr_88_bofang)
        // Throws if setPreMode has not yet created a preview.
        baseAbsPreView!!.resetPlayback()
        seekBar.progress = 0
        videoSeekCurrent.text = formatTime(0)
    }

    fun stopPlayback() {
        tvPlay.text = resources.getText(R.string.icon_Othtr_88_bofang)
        baseAbsPreView!!.stopPlayback()
    }

    fun pausePlayback() {
        tvPlay.text = resources.getText(R.string.icon_Othtr_88_bofang)
        baseAbsPreView!!.pausePlayback()
    }

    fun resumePlayback() {
        tvPlay.text = resources.getText(R.string.icon_Othtr_88_zanting)
        baseAbsPreView!!.resumePlayback()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tvPlay) {
            // Only reports the tap; the icon changes when the caller then invokes pausePlayback or
            // resumePlayback.
            listener?.onPlayClick()
        }
    }

    fun setEditMediaInfo(editMediaInfo: EditMediaInfo) {
        baseAbsPreView!!.setEditMediaInfo(editMediaInfo)
        // The images reach the preview only when it is an AtlasFinallyPreView.
        setImages(editMediaInfo.atlasModels)
    }

    fun setImages(images: List<PublishMediaItem>?) {
        // A null or empty list is ignored, so the atlas keeps any images it already had.
        if (ListUtils.isEmpty(images)) {
            return
        }
        (baseAbsPreView as? AtlasFinallyPreView)?.setImages(images)
    }

    fun setPreActionListener(iPreviewActionListener: PreviewActionCallback?) {
        this.listener = iPreviewActionListener
        // Attached only to the current preview; a later setPreMode creates a new preview that does
        // not get this listener.
        baseAbsPreView!!.setActionListener(iPreviewActionListener)
    }

    fun setPreMode(preMode: Int) {
        // Drops the previous preview before a new one is added.
        contentView.removeAllViews()
        when (preMode) {
            0 -> {
                baseAbsPreView = TransparentFinallyPreView(context)
                contentView.setBackgroundColor(Color.parseColor("#00000000"))
            }
            1 -> {
                baseAbsPreView = VideoFinallyPreView2(context)
                contentView.setBackgroundColor(Color.parseColor("#FF000000"))
            }
            2 -> {
                baseAbsPreView = AtlasFinallyPreView(context)
                contentView.setBackgroundColor(Color.parseColor("#FF000000"))
            }
            else -> {
            }
        }
        // Inserted at index 0 so it sits below any other children of contentView; for a mode
        // outside 0..2, baseAbsPreView keeps its previous value and that instance is added again.
        contentView.addView(
            baseAbsPreView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )

    }

    /**
     * Minutes do not wrap into hours: 3725000 ms formats as "62:05".
     */
    private fun formatTime(mills: Long): String {
        val miniute = mills / 60000
        val second = (mills / 1000) % 60
        return String.format(Locale.US, "%02d:%02d", miniute, second)
    }
}
