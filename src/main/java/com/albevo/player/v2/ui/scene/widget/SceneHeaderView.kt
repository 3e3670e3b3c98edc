package com.albevo.player.v2.ui.scene.widget

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import app.model.SourceSlot
import com.albevo.fm.R
import com.albevo.player.v2.business.media.model.FeedModelExtra
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.MoreMenuActions
import com.albevo.player.v2.ui.scene.adapter.SceneChildClickListener
import com.albevo.player.v2.utils.LoginHelper
import com.albevo.player.v2.utils.ToastUtils

internal class SceneHeaderView {

    inner class FeedChildClickListener(context: Context) : SceneChildClickListener(context) {

        protected override fun onItemChildClick(view: View, multiModel: SourceSlot, position: Int) {
            // A position of -1 is ignored before any cast, notification or dialog uses it.
            if (position == -1) {
                return
            }
            when (view.id) {
                // The slot's source must be a FeedModelExtra, or this cast throws
                // ClassCastException.
                R.id.lav_icon, R.id.tv_icon -> handleIconClick(
                    multiModel.source as FeedModelExtra,
                    position
                )
                R.id.tv_like -> {
                    val w = multiModel.source as FeedModelExtra
                    // The login tip only appears when liking while logged out; unliking never
                    // shows it.
                    if (!w.getFeedModel().isLiked()) {
                        if (!LoginHelper.isLoggedIn(context)) {
                            ToastUtils.showTipToast(
                                context, context.getString(
                                    R.string.feed_like_back
                                )
                            )
                        }
                    }
                    // toggles the current like state
                    MediaObserverHub.getInstance().notifyLikeWithExtra(!w.getFeedModel().isLiked(), w)
                }
                R.id.tv_more -> {
                    val w = multiModel.source as FeedModelExtra
                    // The share dialog opens only when the adapter has items and shouldSkip
                    // rejects this entry.
                    if (!adapter.getItems().isNullOrEmpty() && !shouldSkip(w)) {
                        val moreMenuActions =
                            MoreMenuActions(context, getRefreshId())
                        moreMenuActions.showShareDialog(adapter.getItems(), w, position)
                    }
                }
            }
        }
    }

    inner class SpeedSmoothScroller constructor(context: Context?) : LinearSmoothScroller(context) {

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel, so each dp takes 2 ms at any density; at density 3 this
            // gives about 0.667 ms per pixel.
            return 2f / displayMetrics.density
        }

        public override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            // Scroll direction is taken from manager.
            return manager.computeScrollVectorForPosition(targetPosition)
        }
    }
}
