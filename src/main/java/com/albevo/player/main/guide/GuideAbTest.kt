/*
 * Decides whether a new user should get the hobby-preference guide, and loads the options for it.
 * The decision uses a remotely assigned A/B rule, the time the guide was last shown, and whether
 * anonymity mode is on. `loadOptionsModel` fetches the options on a worker pool and passes them,
 * or null, to a callback. Its success path stamps the show time, and both paths set `isDo`, which
 * turns off both `shouldShowGuide` checks. `setAbort` lets rule-A callers suppress a pending
 * callback, so it has to be called before the load finishes.
 */
package com.albevo.player.main.guide

import com.albevo.player.mine.profile.business.model.OptionsForNewUserModel
import com.albevo.player.services.base.AnonymityIdManager
import com.albevo.player.v2.persistent.sp.AppConfigPersistent as ConfigPersistent
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import util.ListUtils

class GuideAbTest {

    companion object {
        //如果获取远程AB测试数据后，使用A策略，是否一定要取出来弹出个性化偏好
        @JvmStatic
        private var isAbort = false

        /**
         * Set by either load callback and never cleared, so once the guide data is loaded, neither
         * guide is offered again while this process lives.
         */
        @JvmStatic
        private var isDo = false

        @JvmStatic
        private val sUserInfoCollectAb: String =
            PersistentManager.getInstance().find(ConfigPersistent::class.java).userInfoCollectAb

        /**
         * Read once when the companion is first used, so a later change to the stored rule takes
         * effect only in a new process.
         */
        @JvmStatic
        private val hitAbA: Boolean = sUserInfoCollectAb == "rule_a"

        @JvmStatic
        private val hitAbB: Boolean = sUserInfoCollectAb == "rule_b"

        private fun fetchOptionsModel(): OptionsForNewUserModel {
            return DomainFacade.getInstance().getRepository().profileRepository().optionsForNewUser as OptionsForNewUserModel
        }

        /**
         * The success path records the current time, which `isCollectExpired` reads, before it
         * calls the callback; an abort skips both.
         */
        private fun onModelLoaded(block: (OptionsForNewUserModel?) -> Unit, data: OptionsForNewUserModel?) {
            isDo = true
            if (isAbort) {
                return
            }
            val configPersistent = PersistentManager.getInstance().find(ConfigPersistent::class.java)
            configPersistent.userHobbyGuide = System.currentTimeMillis()
            // An empty options list is reported the same way as a missing model, so the caller
            // only needs to check for null.
            block(if (data == null || ListUtils.isEmpty(data.options)) null else data)
        }

        private fun onModelLoadFailed(block: (OptionsForNewUserModel?) -> Unit, e: Throwable): Boolean {
            isDo = true
            if (!isAbort) {
                block(null)
            }
            return false
        }

        @JvmStatic
        private fun isCollectExpired(): Boolean {
            val current = System.currentTimeMillis()
            val lastTime: Long = PersistentManager.getInstance()
                    .find(ConfigPersistent::class.java)
                    .userHobbyGuide
            // One day in milliseconds (86,400,000). If the guide was last shown 200 days ago,
            // `day` is 200 and the check passes; a stored time of 0 or less means it was never
            // shown and also passes.
            val per = 24 * 3600 * 1000
            val day = (current - lastTime) / per
            return lastTime <= 0 || day >= 180
        }

        @JvmStatic
        fun loadOptionsModel(workPool: WorkPoolAgent, block: (OptionsForNewUserModel?) -> Unit) {
            workPool.submit { fetchOptionsModel() }
                    .onSuccess { onModelLoaded(block, it) }
                    .onError { onModelLoadFailed(block, it) }
                    .apply()
        }

        @JvmStatic
        fun shouldShowGuideB(): Boolean {
            return !isDo && hitAbB && isCollectExpired() && !AnonymityIdManager.getInstance().isEnabled
        }

        @JvmStatic
        fun shouldShowGuideA(): Boolean {
            return !isDo && hitAbA && isCollectExpired() && !AnonymityIdManager.getInstance().isEnabled
        }

        @JvmStatic
        fun isV2Model(model: OptionsForNewUserModel): Boolean {
            return model.version == "V2"
        }

        @JvmStatic
        fun setAbort(abort: Boolean) {
            // The abort flag can change only for users on rule A; for rule B this call has no
            // effect.
            if (hitAbA) {
                isAbort = abort
            }
        }
    }
}
