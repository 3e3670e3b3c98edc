package com.albevo.player.v2.ui.modules.music.feedv2.audition

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.ui.modules.music.feedv2.expand.FeedExpandListenerAdapter
import media.player.PlayerEvent

/**
 * Adds the audition button to a feed card: a tap plays the first seconds of the song through
 * AuditionManager, a second tap stops it, and the card then reads "auditioned". The preview ends
 * when the card goes away or the main player starts.
 */
class AuditionExpandListener(card: ConstraintLayout) : FeedExpandListenerAdapter<ConstraintLayout, FeedItemWrapper>() {

    private val button: View = createAuditionButton(card.context)
    private var data: FeedItemWrapper? = null
    private var clickListener: View.OnClickListener? = null

    init {
        val lp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        card.addView(button, lp)
        button.setOnClickListener { onAuditionClick(it) }
    }

    private fun onAuditionClick(view: View) {
        val music = data?.feedModel ?: return
        if (AuditionManager.isPlaying(music.code)) {
            AuditionManager.stop()
        } else {
            AuditionManager.play(music.code, music.playableUrl, FeedAuditionAbManager.getAuditionTimeSec())
            music.isAuditioned = true
        }
        refreshLabel()
        clickListener?.onClick(view)
    }

    private fun refreshLabel() {
        val label = (button as? ViewGroup)?.getChildAt(0) as? TextView ?: return
        val music = data?.feedModel
        label.text = if (music != null && music.isAuditioned && !AuditionManager.isPlaying(music.code)) {
            button.resources.getString(getAuditedLabelRes())
        } else {
            getAuditionText(button.resources)
        }
    }

    private fun stopOwnPreview() {
        if (AuditionManager.isPlaying(data?.feedModel?.code)) {
            AuditionManager.stop()
        }
    }

    override fun bindData(data: FeedItemWrapper) {
        if (this.data !== data) {
            stopOwnPreview()
        }
        this.data = data
        refreshLabel()
    }

    override fun setClickListener(onClickListener: View.OnClickListener?) {
        clickListener = onClickListener
    }

    override fun onPlayerStatusChanged(playerStatus: PlayerEvent?, musicCode: String?, bundle: Bundle?) {
        if (playerStatus != null && playerStatus.isReady()) {
            stopOwnPreview()
            refreshLabel()
        }
    }

    override fun onFeedStateChanged(data: FeedItemWrapper) {
        refreshLabel()
    }

    override fun onDataChanged() {
        refreshLabel()
    }

    override fun onDetach() {
        stopOwnPreview()
    }

    override fun onPause() {
        stopOwnPreview()
    }

    override fun onDestroy() {
        stopOwnPreview()
    }
}
