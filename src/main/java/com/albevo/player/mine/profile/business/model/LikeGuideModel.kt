/*
 * Holds the like-guide settings (title texts, background cover, like count and music codes) and
 * stores them as JSON in AppConfigPersistent, with a copy of that JSON kept in memory in the
 * companion. loadCachedGuide reads the in-memory copy first and falls back to the persisted value.
 * saveGuide and saveTmpString always update both copies together. removeMusicCode goes through
 * load, remove and save, so one code is dropped from the stored list. isRuleEnabled reads a
 * separate persisted flag.
 */
package com.albevo.player.mine.profile.business.model

import app.model.MultiValue
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.persistent.sp.AppConfigPersistent
import com.albevo.player.v2.utils.JsonUtils
import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import config.model.AdConfigResponse
import util.StringUtils

class LikeGuideModel(
    val title: String?,
    val subTitle: String?,
    val desc: String?,
    val bgCover: String?,
    var likeCount: Int?,
    var musicCodes: MutableList<String>?,
) : MultiValue, DbConfigMarker {

    val cacheTime: Long = System.currentTimeMillis()

    companion object {
        @JvmStatic
        private var tmpString: String? = null

        @JvmStatic
        fun loadCachedGuide(): LikeGuideModel? {
            val cp = PersistentManager.getInstance().get(AppConfigPersistent::class.java)
            // Once this copy is non-blank, the persisted value is not read again, so changes to
            // guideLikeMusicData made outside saveTmpString are not seen.
            if (tmpString.isNullOrBlank()) {
                tmpString = cp.guideLikeMusicData
            }
            if (tmpString.isNullOrBlank()) {
                return null
            }
            // Each call parses a new object, so changes to the returned model stay local until it
            // is passed to saveGuide.
            return JsonUtils.fromJson(tmpString, LikeGuideModel::class.java)
        }

        @JvmStatic
        fun isRuleEnabled(): Boolean {
            val cp = PersistentManager.getInstance().get(AppConfigPersistent::class.java)
            // Only the exact value "rule_a" enables the rule; null or any other value gives false.
            return StringUtils.equals("rule_a", cp.guideLikeMusic)
        }

        @JvmStatic
        fun fromEntity(entity: AdConfigResponse?): LikeGuideModel? {
            if (entity == null) {
                return null
            }
            return LikeGuideModel(
                entity.title,
                entity.subTitle,
                entity.desc,
                entity.bgCover,
                entity.likeCount,
                entity.musicCodes
            )
        }

        @JvmStatic
        fun removeMusicCode(fme: FeedItemWrapper?) {
            if (fme == null) {
                return
            }
            val extra = fme.extra
            // A null extra also fails this comparison, so only items from this channel change the
            // stored list.
            if (extra?.channel != "喜欢引导详情") {
                return
            }
            val musicCode = fme.feedModel.musicCode
            if (musicCode.isNullOrBlank()) {
                return
            }
            val model = loadCachedGuide() ?: return
            val list = model.musicCodes
            if (list.isNullOrEmpty()) {
                return
            }
            // Only the first matching entry is removed. If the code is absent, the unchanged list
            // is still saved.
            list.remove(musicCode)
            model.musicCodes = list
            saveGuide(model)
        }

        @JvmStatic
        fun saveGuide(model: LikeGuideModel?) {
            if (model == null) {
                return
            }
            val cp = PersistentManager.getInstance().get(AppConfigPersistent::class.java)
            saveTmpString(cp, JsonUtils.toJson(model))
        }

        @JvmStatic
        fun saveTmpString(cp: AppConfigPersistent, data: String?) {
            // The memory copy is updated before persisting so the next load sees the data at once.
            // A null or blank value makes the next load fall back to the persisted field.
            tmpString = data
            cp.setGuideLikeMusicData(data)
        }
    }

}
