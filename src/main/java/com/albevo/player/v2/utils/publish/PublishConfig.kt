package com.albevo.player.v2.utils.publish

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter
import com.albevo.player.v2.ui.publishv2.PublishMulWorkActivity
import com.albevo.player.v2.ui.publishv2.PublishSingleWorkActivity
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo
import com.bilibili.boxing.model.entity.impl.AudioMedia
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * Publish switches from the KV config (quick publish, recommended titles) and the number of
 * publish drafts shown at the head of the feed. Feed adapters registered with addListener are
 * redrawn when the draft count changes.
 */
class PublishConfig {
    private val listeners = CopyOnWriteArrayList<RecyclerView.Adapter<*>>()
    private var quickPublishAb: String? = null
    private var saveMusicRecommendedTitle: String? = null

    var quickPublishText: String? = null
        private set
    var draftOffset = 0
    var pendingDraftCount = 0
    var draftCount = 0
        set(value) {
            field = maxOf(value, 0)
            listeners.forEach { it.notifyDataSetChanged() }
        }

    fun addListener(adapter: RecyclerView.Adapter<*>) {
        listeners.addIfAbsent(adapter)
    }

    fun removeListener(adapter: RecyclerView.Adapter<*>) {
        listeners.remove(adapter)
    }

    /** Drafts just put into the feed: the count becomes this number. */
    fun updateDraftCount(count: Int) {
        pendingDraftCount = 0
        draftCount = count
    }

    fun setQuickPublishAb(value: String?) {
        quickPublishAb = value
    }

    /** The text of the quick publish button. */
    fun setQuickPublishConfig(value: String?) {
        quickPublishText = value
    }

    fun setSaveMusicRecommendedTitle(value: String?) {
        saveMusicRecommendedTitle = value
    }

    fun isQuickPublishEnabled(): Boolean = quickPublishAb == "1"

    fun isTitleRecommendEnabled(): Boolean = saveMusicRecommendedTitle == "1"

    /** With quick publish the other rows' buttons depend on the selection, so all rows redraw. */
    fun shouldRefreshAll(): Boolean = isQuickPublishEnabled()

    /** Opens the publish page for one local audio, filled in, with no cover pictures to pick. */
    fun quickPublish(
        context: Context?, media: AudioMedia, topicId: String?, h5Callback: String?,
        cityCode: String?, provinceCode: String?
    ) {
        context ?: return
        val info = createInfo(media, topicId, h5Callback, cityCode, provinceCode, PublishHelperPresenter.HANDLE_LOCAL_AUDIO)
        context.startActivity(PublishSingleWorkActivity.createIntent(context, info))
    }

    /** Opens the publish page for all selected local audios. */
    fun quickPublishAll(
        context: Context?, medias: List<AudioMedia>?, topicId: String?, h5Callback: String?,
        cityCode: String?, provinceCode: String?
    ) {
        if (context == null || medias.isNullOrEmpty()) return
        if (medias.size == 1) {
            quickPublish(context, medias[0], topicId, h5Callback, cityCode, provinceCode)
            return
        }
        val infos = ArrayList<EditMediaInfo>()
        medias.forEach {
            infos.add(createInfo(it, topicId, h5Callback, cityCode, provinceCode, PublishHelperPresenter.HANDLE_LOCAL_MUL_AUDIO))
        }
        context.startActivity(PublishMulWorkActivity.newIntent(context, infos))
    }

    private fun createInfo(
        media: AudioMedia, topicId: String?, h5Callback: String?, cityCode: String?,
        provinceCode: String?, handleType: Int
    ): EditMediaInfo {
        val info = EditMediaInfo.create(
            media.c(), AccountManager.getInstance2().avatar, null, 0, media.v(), media.c(), media.s()
        )
        info.setTopicId(topicId)
        info.setH5CallBack(h5Callback)
        info.setHandleType(handleType)
        info.setSource(PublishHelperPresenter.getSourceType(handleType))
        info.setCityCode(cityCode)
        info.setProvinceCode(provinceCode)
        return info
    }

    companion object {
        @JvmField
        val config = AtomicReference(PublishTaskFactory())

        fun getInstance(): PublishConfig = config.get()
    }
}
