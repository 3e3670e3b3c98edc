/*
 * Plays a mixed video for an H5 watch-video task and tracks whether it was verified.
 * showWatchVideo records the model, builds a VideoMixHelper and requests the video. Of the
 * helper's callbacks, only onVerify does anything: it tracks the result and calls release on
 * success. The recorded model is read back through goWhereModel when reporting.
 */
package com.albevo.player.v2.ui.modules.task.helper.h5watchvideo

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.color.getStringRes
import com.albevo.fm.R
import com.albevo.player.services.base.Apps
import com.albevo.player.v2.business.h5.model.TaskDetailModel
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.helper.GoWhereModel
import com.albevo.player.v2.ui.modules.task.helper.TaskHelper
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper
import util.StringUtils

class H5WatchVideoMixImpl(taskCommonActions: TaskHelper) : H5WatchVideoBase(taskCommonActions) {

	private var mContext: Context? = null

	private fun handleVerify(isVerified: Boolean) {
		reportWatchResult(isVerified)
		if (isVerified) {
			release()
		} else {
			// TODO:奖励失败的处理。目前处理方式：不处理
		}
	}

	private fun reportWatchResult(isVerified: Boolean) {
		val model = goWhereModel()
		val multiValue = model?.multiValue
		// If the model or multiValue is null, or multiValue is not a TaskDetailModel, tracking is
		// skipped. The smart cast below depends on this check.
		if (multiValue !is TaskDetailModel) {
			return
		}
		val yes = Apps
			.getAppContext()
			.getString(R.string.track_jingang_watch_video_success)
		val no = Apps
			.getAppContext()
			.getString(R.string.track_jingang_watch_video_fail)
		val action =
			if (isVerified) {
				yes
			} else {
				no
			}

		"上报事件：$action"
		// The third field is targetValue + 1, so a targetValue of 2 is reported as "3".
		TrackHelper.trackPageElement(
			action,
			Apps.getAppContext().getString(R.string.track_page_task),
			(multiValue.targetValue + 1).toString()
		)
	}

	override fun showWatchVideo(context: Context, model: GoWhereModel) {
		// The model and context are stored before the adConfig check, so they are set even when no
		// video is requested.
		recordModel(model)
		this.mContext = context
		val adConfig = model.adConfig ?: return
		// A video is requested only if the context is a FragmentActivity and model.link is
		// non-empty. The link itself is never passed on.
		if (context is FragmentActivity) {
			if (StringUtils.isNotEmpty(model.link)) {
				val videoMixHelper = VideoMixHelper(
					context, NoOpFinishCallback()
				)
				videoMixHelper.setSkipRes(R.string.h5_taskv2_mix_skip)
				videoMixHelper.setRewardCallbackWrapper(object : VideoMixHelper.WatchVideoCallback {
					override fun onShow() {

					}

					override fun onSkip() {

					}

					override fun onVerify(isVerified: Boolean) {
						handleVerify(isVerified)
					}

					override fun onFinish(isReward: Boolean, isVerified: Boolean) {

					}

					override fun onAdClick() {
					}

					override fun onError(message: String?) {

					}
				})
				val desc = model.desc
				// 离线打卡弹窗额外传入应用内位置
				if (desc == getStringRes(R.string.h5_taskv2_type_desc_offline_window)) {
					val string = getStringRes(R.string.track_app_position_my_welfare)
					// A null desc is sent as an empty string. Non-offline tasks send an empty app
					// position.
					videoMixHelper.requestVideo(adConfig, string, desc ?: "")
				} else {
					videoMixHelper.requestVideo(adConfig, "", desc ?: "")
				}
			}
		}
	}

	override fun release() {
		super.release()
	}

	companion object {
		const val TAG: String = "H5WatchVideoMixImpl"
	}

	/**
	 * The helper's finish result is ignored, and completion is handled only through onVerify.
	 */
	private class NoOpFinishCallback : VideoMixHelper.FinishListener {
		override fun onFinish(isSuccess: Boolean) {

		}
	}
}
