/*
 * Binds a task's action button to its reward state, shown in rewardTaken. bindButton sets the
 * label, text colour and background. bindClick sends each click through a login check, then
 * tracking, then the task click listener. Both methods handle only the rewardTaken values 0 to 3.
 * For any other value bindButton leaves the button unchanged, and a click does nothing after
 * fetching the listener.
 */
package com.albevo.player.v2.ui.modules.task.helper

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.model.MultiValue
import app.navigation.UrlRouter
import com.albevo.fm.R
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.services.base.Apps
import com.albevo.player.v2.business.h5.model.GlobalTaskModel
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.NormalTaskViewHolder
import util.StringUtils

class TaskButtonHelper(private val from: String) {

	/**
	 * method is called at click time, not at bind time, so the listener current at the tap is
	 * used. A null result drops the click after the login check.
	 */
	fun bindClick(
		btn: View,
		model: GlobalTaskModel,
		multiValue: MultiValue,
		method: () -> NormalTaskViewHolder.TaskClickListener?,
	) {
		btn.setOnClickListener { view ->
			val ctx = view.context
			// The login redirect applies only when the view's context is a FragmentActivity. With
			// any other context, a logged-out click goes straight on to the listener.
			if (ctx is FragmentActivity) {
				val currentLoginType = AccountManager.getInstance().loginType
				// 未登录时先跳转登录页
				if (currentLoginType == 0) {
					UrlRouter.open(ctx, "/login")
					return@setOnClickListener
				}
			}
			val listener = method.invoke() ?: return@setOnClickListener

			// Every branch tracks the same page with the payload "taskId;title;progress label".
			// State 2 is only tracked and never reaches the listener.
			when (model.rewardTaken) {
				1 -> {  //已完成
					TrackHelper.trackPageElement(
						resolveElementName(model),
						ctx.getString(R.string.track_page_title_my_welfare),
						"${model.taskId};${model.title};${ctx.getString(R.string.track_element_global_task_item_progress1)}"
					)
					// State 1 goes to onTaskAction, which matches the take_reward label that
					// bindButton shows for this state.
					listener.onTaskAction(model, multiValue)
				}

				2 -> {   //已领取
					TrackHelper.trackPageElement(
						resolveElementName(model),
						ctx.getString(R.string.track_page_title_my_welfare),
						"${model.taskId};${model.title};${ctx.getString(R.string.track_element_global_task_item_progress2)}"
					)
				}

				0 -> {
					TrackHelper.trackPageElement(
						resolveElementName(model),
						ctx.getString(R.string.track_page_title_my_welfare),
						"${model.taskId};${model.title};${ctx.getString(R.string.track_element_global_task_item_progress0)}"
					)
					listener.onTaskProgressAction(model, multiValue)
				}

				// State 3 is handled exactly like state 0, down to the progress0 tracking label.
				3 -> {
					TrackHelper.trackPageElement(
						resolveElementName(model),
						ctx.getString(R.string.track_page_title_my_welfare),
						"${model.taskId};${model.title};${ctx.getString(R.string.track_element_global_task_item_progress0)}"
					)
					listener.onTaskProgressAction(model, multiValue)

				}
			}
		}
	}

	/**
	 * If the model has no replaceElementName, the shared mini-task layout name is used instead.
	 * That name is read through Apps.getApplication(), so no view context is needed.
	 */
	private fun resolveElementName(model: GlobalTaskModel): String {
		return if (StringUtils.isEmpty(model.replaceElementName)) {
			Apps.getApplication()
				.getString(R.string.track_page_title_my_welfare_minitask_layout)
		} else {
			model.replaceElementName
		}
	}

	/**
	 * States 0 and 3 show the model's own buttonText, while states 1 and 2 use fixed strings.
	 */
	fun bindButton(btn: TextView, model: GlobalTaskModel) {
		when (model.rewardTaken) {
			1 -> {
				btn.setText(R.string.take_reward)
				btn.setTextColor(Color.parseColor("#FFFB0D0C"))
				btn.setBackgroundResource(R.drawable.btn_task_progress1)
				// This push-permission event is tracked on every bindButton call for the task, not
				// once per task.
				if (model.taskBelong == "push_permission") {
					TrackHelper.trackPageElement(
						btn.context.getString(R.string.track_check_notice_enable_get),
						btn.context.getString(R.string.track_check_notice_title), ""
					)
				}
			}

			2 -> {
				btn.setText(R.string.reward_taken)
				btn.setTextColor(0xFFFFFFFF.toInt())
				btn.setBackgroundResource(R.drawable.btn_task_progress2)
			}

			0, 3 -> {
				btn.text = model.buttonText
				btn.setTextColor(0xFFFFFFFF.toInt())
				btn.setBackgroundResource(R.drawable.btn_task_progress0)
				if (model.taskBelong == "push_permission") {
					TrackHelper.trackPageElement(
						btn.context.getString(R.string.track_check_notice_waiting_get),
						btn.context.getString(R.string.track_check_notice_title), ""
					)
				}
			}
		}
	}
}
