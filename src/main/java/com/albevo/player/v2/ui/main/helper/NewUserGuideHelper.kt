/*
 * Decides whether the new-user invite guide runs, based on an A/B switch, the login type,
 * clipboard text and a configured web URL. One shared helper instance keeps the first invite info
 * passed to updateModel. If checkAndRun is called before that info arrives, it parks its two
 * callbacks. updateModel then runs one of them: runnable when the invite has a non-blank code and
 * an inviting user, nextRunnable otherwise. After clearState drops the instance, checkAndRun
 * always takes the fallback path and updateModel only refreshes the bind flag.
 */
package com.albevo.player.v2.ui.main.helper

import android.content.Context
import com.albevo.player.base.manager.ab.AbSwitchManager
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.services.base.AnonymityIdManager
import com.albevo.player.services.base.Apps
import com.albevo.player.v2.common.manager.nr.NrConfigManager
import com.albevo.player.v2.utils.ClipboardUtils
import com.lanrenex.base.compass.RouteBuilder
import user.wallet.InviteInfo
import app.navigation.UrlRouter
import util.StringUtils

class NewUserGuideHelper {

    private var model: InviteInfo? = null
    private var runnable: Runnable? = null
    private var nextRunnable: Runnable? = null

    private fun isValidInviteInfo(data: InviteInfo?): Boolean {
        return data?.inviteCode.isNullOrBlank().not() && data?.inviteUser != null
    }

    companion object {

        @JvmStatic
        private var helper: NewUserGuideHelper? = NewUserGuideHelper()

        @JvmStatic
        var userAttribute: Int? = null

        @JvmStatic
        private var hasInviteCodeBindRelation: Boolean? = null

        @JvmStatic
        fun isNewUser(): Boolean {
            return userAttribute != null && userAttribute == 1
        }

        @JvmStatic
        fun isAbEnabled(): Boolean {
            return AbSwitchManager.getInstance().isSwitchOn("new_user_guide_ab")
        }

        @JvmStatic
        fun isSpecialUser(): Boolean {
            return AccountManager.getInstance().loginType == 2
        }

        @JvmStatic
        fun isGuideAvailable(): Boolean {
            // This stays false until updateModel has been called at least once, because the bind
            // flag starts as null.
            return isAbEnabled()
                    && hasInviteCodeBindRelation == true
                    && isSpecialUser().not()
        }

        @JvmStatic
        fun shouldShowWebPage(): Boolean {
            // A loginType of 0 qualifies even when userAttribute is not 1. Anonymous mode blocks
            // the page regardless.
            return isAbEnabled()
                    && (isNewUser() || AccountManager.getInstance().loginType == 0)
                    && isSpecialUser().not()
                    && AnonymityIdManager.getInstance().isEnabled.not()
        }

        @JvmStatic
        fun openWebPage(context: Context) {
            if (shouldShowWebPage()) {
                val url = getUrl()
                if (url.isNullOrBlank().not()) {
                    UrlRouter.route(RouteBuilder(context, "/web").withParam("url", url))
                }
            }
        }

        @JvmStatic
        fun updateModel(model: InviteInfo?) {
            // This flag is set before the null checks below. It therefore reflects the latest
            // call, even after clearState or once a model has already been stored.
            hasInviteCodeBindRelation = model?.inviteCode.isNullOrBlank().not()
                    && model?.inviteUser != null
            val helper = helper ?: return
            // Only the first call stores a model, and later calls never rerun the callbacks. A
            // null argument becomes an empty InviteInfo, which fails validation and so leads to
            // nextRunnable.
            if (helper.model != null) return
            helper.model = model ?: InviteInfo()
            if (helper.isValidInviteInfo(helper.model)) {
                helper.runnable?.run()
            } else {
                helper.nextRunnable?.run()
            }
        }

        @JvmStatic
        fun getModel(): InviteInfo? {
            return helper?.model
        }

        @JvmStatic
        fun getUrl(): String? {
            return NrConfigManager.getInstance().nrModelRebuild?.currentUrl
        }

        @JvmStatic
        fun checkAndRun(runnable: Runnable, nextRunnable: Runnable) {
            if (isAbEnabled().not() || isSpecialUser()) {
                nextRunnable.run()
                return
            }
            val clipboardText = ClipboardUtils.readText(Apps.getApplication())
            // Each early exit runs nextRunnable synchronously, so on these paths the caller
            // receives only its fallback callback.
            if (clipboardText.isBlank()) {
                nextRunnable.run()
                return
            }
            val model = NrConfigManager.getInstance().nrModelRebuild
            if (model == null || StringUtils.isEmpty(model.currentUrl)) {
                nextRunnable.run()
                return
            }
            val helper = helper
            if (helper == null) {
                nextRunnable.run()
                return
            }
            if (helper.model == null) {
                // 邀请信息尚未返回，先保存回调，等待 updateModel 时执行
                helper.runnable = runnable
                helper.nextRunnable = nextRunnable
            } else {
                // The invite info is already known, so the decision is made right away and nothing
                // is parked.
                if (helper.isValidInviteInfo(helper.model)) {
                    runnable.run()
                } else {
                    nextRunnable.run()
                }
            }
        }

        @JvmStatic
        fun clearState() {
            helper?.runnable = null
            helper?.nextRunnable = null
            // From here on, getModel returns null and updateModel returns before touching any
            // model or callback.
            helper = null
        }
    }
}
