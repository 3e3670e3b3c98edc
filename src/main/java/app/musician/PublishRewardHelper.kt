/*
 * Shows the first-publish reward dialog unless a persisted flag is already set, and only for users
 * whose login type is 1. tryShowPublishReward checks the login type, the arguments and the flag,
 * then fetches the popup model through a WorkPoolAgent chain. Its success callback shows the
 * dialog, tracks the exposure under the given page title and stores isShowReward as the flag.
 * showPublishRewardDelayed posts that same attempt on the main handler after a positive delay.
 */
package app.musician

import android.content.Context
import app.color.getStringRes
import com.albevo.fm.R
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.mine.profile.business.model.ActivityInfo as PublishRewardPopWindowModel
import com.albevo.player.mine.profile.ui.dialog.FirstPublishRewardDialog
import com.albevo.player.v2.persistent.sp.AppConfigPersistent
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.MainHandler
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.persistent.core.PersistentManager

/**
 * 发布奖励（FirstPublishRewardDialog）相关逻辑
 */
class PublishRewardHelper {

    companion object {

        /**
         * 异步尝试显示发布奖励弹窗
         *
         * @param context Context 上下文
         * @param workPoolAgent WorkPoolAgent 异步任务管理器
         * @param pageTitle 页面标题，用于埋点
         * @return 是否成功触发了弹窗判断（不代表是否已显示）
         */
        @JvmStatic
        fun tryShowPublishReward(
            context: Context?,
            workPoolAgent: WorkPoolAgent?,
            pageTitle: String? = ""
        ): Boolean {
            // Only login type 1 goes on; every other type returns false before the arguments are
            // even checked.
            if (AccountManager.getInstance2()
                    .loginType != 1
            ) {
                return false
            }

            if (context == null || workPoolAgent == null) {
                return false
            }

            val appConfigPersistent = PersistentManager.getInstance()
                .get(AppConfigPersistent::class.java)

            // SP 已标记则不再请求
            if (appConfigPersistent.isFirstRewardIssue) {
                return false
            }

            // Only the error callback clears this, so true reports that no failure had been seen
            // at return, not that a dialog was shown.
            var hasShown = true

            workPoolAgent.call {
                DomainFacade.getInstance()
                    .businessManager
                    .profileService
                    .publishRewardPopup
            }.success { rewardModel: PublishRewardPopWindowModel ->
                if (rewardModel.isShowReward) {
                    FirstPublishRewardDialog(
                        context,
                        rewardModel.headerUrl,
                        rewardModel.topDes,
                        rewardModel.bottomDes,
                        rewardModel.jumpLink,
                        rewardModel.buttonText
                    )
                        .show()

                    TrackHelper.trackPageElement(
                        getStringRes(R.string.track_new_user_first_publish_reward),
                        pageTitle,
                        ""
                    )
                }

                // 记录奖励弹窗是否已展示
                appConfigPersistent.isFirstRewardIssue = rewardModel.isShowReward
            }.error {
                hasShown = false
                false
            }.apply()

            return hasShown
        }

        /**
         * 延迟显示发布奖励弹窗
         * 延迟时间 >0 时生效
         *
         * @param context Context 上下文
         * @param workPoolAgent WorkPoolAgent 异步任务管理器
         * @param delayTime 延迟时间（毫秒）
         * @param pageTitle 页面标题，用于埋点
         */
        @JvmStatic
        fun showPublishRewardDelayed(
            context: Context?,
            workPoolAgent: WorkPoolAgent?,
            delayTime: Long,
            pageTitle: String? = ""
        ) {
            // A zero or negative delay skips the attempt entirely instead of showing at once.
            if (delayTime <= 0) {
                return
            }

            // The posted runnable holds the context and agent until it fires, and it drops the
            // boolean result of the delayed attempt.
            MainHandler.handler.postDelayed({
                tryShowPublishReward(context, workPoolAgent, pageTitle)
            }, delayTime)
        }
    }
}
