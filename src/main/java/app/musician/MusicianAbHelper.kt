/*
 * Decides whether to show the invite-musician dialog and the musician-upgrade dialog. Both need a
 * non-null context and WorkPoolAgent, and both run a call/success/error chain that apply starts.
 * The invite path also needs the static AB value to equal "a" and a persisted invite flag that is
 * still false, and it sets that flag after any successful fetch. The upgrade path has no gate
 * beyond the null checks. Both return a flag that starts true and that only the error callback
 * clears.
 */
package app.musician

import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.View
import app.color.getStringRes
import app.navigation.UrlRouter
import com.albevo.fm.R
import com.albevo.guidelines.dialog.GuideDialog
import com.albevo.player.mine.profile.ui.dialog.InviteMusicianDialog
import com.albevo.player.v2.business.note.model.InviteModel as InviteMusicianModel
import com.albevo.player.v2.repository.note.data.UpgradeInfo as MusicianUpgradeInfoModel
import com.albevo.player.v2.persistent.sp.AppConfigPersistent
import com.albevo.player.v2.third.track.TrackHelper
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.persistent.core.PersistentManager

/**
 * 音乐人 AB 实验相关逻辑：
 * - 邀请音乐人弹窗
 * - 音乐人升级弹窗
 */
class MusicianAbHelper {

    companion object {

        /**
         * 音乐人 AB 实验值，未设置时为 null
         */
        @JvmStatic
        var musicianNew401Ab: String? = null

        const val KEY = "musician_new_401_ab"

        /**
         * 尝试显示邀请音乐人弹窗
         *
         * @param context Context 上下文
         * @param workPoolAgent WorkPoolAgent 异步任务管理器
         * @param pageTitle 页面标题（未使用）
         * @return 是否成功触发了弹窗判断
         */
        @JvmStatic
        fun tryShowInviteDialog(
            context: Context?,
            workPoolAgent: WorkPoolAgent?,
            pageTitle: String? = ""
        ): Boolean {
            if (context == null || workPoolAgent == null) {
                return false
            }

            // 仅 AB 实验值为 "a" 时处理
            if (!isMusicianAbEnabled()) {
                return false
            }

            // The same persistent config object is read for the gate here and written later in the
            // success callback.
            val appConfigPersistent = PersistentManager.getInstance()
                .get(AppConfigPersistent::class.java)

            // 已处理过邀请则不再请求
            if (appConfigPersistent.isInviteMusician) {
                return false
            }

            // Only the error callback can lower this, so true means no failure had been seen by
            // the time of return, not that a dialog appeared.
            var hasShown = true

            workPoolAgent.call {
                DomainFacade.getInstance()
                    .businessManager
                    .noteBusiness
                    .noteFilter
            }.success { inviteModel: InviteMusicianModel ->
                if (inviteModel.isShowInvite) {
                    // 弹出邀请音乐人弹窗
                    InviteMusicianDialog(context, inviteModel)
                        .show()

                    TrackHelper.trackPageElement(
                        getStringRes(R.string.track_element_name_invite_musician),
                        getStringRes(R.string.track_home_page_title),
                        ""
                    )
                }

                // Set after every successful fetch, whether or not the dialog appeared, so a reply
                // with isShowInvite false also stops later requests.
                appConfigPersistent.isInviteMusician = true
            }.error {
                hasShown = false
                false
            }.apply()

            return hasShown
        }

        /**
         * 尝试显示音乐人升级弹窗
         *
         * @param context Context 上下文
         * @param workPoolAgent WorkPoolAgent 异步任务管理器
         * @param pageTitle 页面标题（未使用）
         * @return 是否成功触发了弹窗判断
         */
        @JvmStatic
        fun tryShowUpgradeDialog(
            context: Context?,
            workPoolAgent: WorkPoolAgent?,
            pageTitle: String? = ""
        ): Boolean {
            if (context == null || workPoolAgent == null) {
                return false
            }

            // With no AB or persistent gate, every call with non-null arguments makes a new
            // request.
            var hasShown = true

            workPoolAgent.call {
                DomainFacade.getInstance()
                    .repository
                    .noteRepository
                    .upgradeInfo
            }.success { upgradeInfo: MusicianUpgradeInfoModel ->
                if (upgradeInfo.isShowUpgrade) {
                    // 弹出音乐人升级弹窗
                    val button = upgradeInfo.button
                    // A missing button or button text gives an empty label rather than null.
                    val clickTitle = button?.buttonText ?: ""

                    // The empty positional strings come before the button label; the title and
                    // message are supplied afterwards through setters, parsed as HTML.
                    GuideDialog(
                        context,
                        "",
                        "",
                        clickTitle,
                        View.OnClickListener {
                            // 跳转按钮点击
                            UrlRouter.open(
                                context,
                                upgradeInfo.button?.jumpLink
                            )

                            // The click is tracked with the button text as the name and the
                            // musician-level element name.
                            val name = upgradeInfo.button?.buttonText ?: ""
                            val elementName = getStringRes(R.string.track_element_name_musician_level)

                            TrackHelper.trackPageElement(name, elementName, "")
                        }
                    )
                        .setGravity(Gravity.START)
                        .setTitle(Html.fromHtml(upgradeInfo.title ?: ""))
                        .setTitleGravity(Gravity.CENTER)
                        .setMessage(Html.fromHtml(upgradeInfo.subtitle ?: ""))
                        .setCloseListener {
                            // 关闭按钮点击埋点
                            val name = getStringRes(R.string.track_close)
                            // The close event reuses the musician-level element name, so the close
                            // and click events differ only in name.
                            val elementName =
                                getStringRes(R.string.track_element_name_musician_level)

                            TrackHelper.trackPageElement(name, elementName, "")
                        }
                        .show()

                    // The exposure event is sent once, right after show, separately from the click
                    // and close events.
                    TrackHelper.trackPageElement(
                        getStringRes(R.string.track_element_name_musician_level),
                        getStringRes(R.string.track_page_profile_center),
                        ""
                    )
                }
            }.error {
                hasShown = false
                false
            }.apply()

            return hasShown
        }

        /**
         * 判断音乐人 AB 是否开启
         *
         * @return true 表示 AB 值为 "a"
         */
        @JvmStatic
        fun isMusicianAbEnabled(): Boolean {
            // Exact, case-sensitive match: null, "A" or any other value counts as disabled.
            return musicianNew401Ab == "a"
        }
    }
}
