/*
 * This implements CloudFileApi on top of the gallery repository. listFiles maps one atlas's
 * pictures into AtlasPicItem rows. fetchFiles turns a page of atlas entries into SourceSlot items
 * that wrap feed models tagged with the profile-works-gallery channel. downloadFile uploads a
 * local path through OssUploader, using the bucket from the publish business's "atlas" upload
 * config. The other methods each pass their arguments to a single repository call and discard its
 * result, and isSuccess then returns true.
 */
package app.atlas.data

import app.color.getStringRes
import com.albevo.fm.R
import com.albevo.player.filecloud.OssUploader
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.business.media.model.PlaySourceInfo
import com.albevo.player.v2.utils.helper.MediaFeedMapper
import com.lanrenex.domain.BaseDomain
import com.lanrenex.domain.DomainFacade
import atlas.AtlasPageData
import atlas.AtlasPicItem
import app.model.SourceSlot

class AtlasPicBusiness : BaseDomain(), CloudFileApi {

    /**
     * A null or empty code returns a new empty list without calling the repository. Otherwise
     * there is one item per picture, and the uid, nickname and avatar are null when a picture has
     * no user.
     */
    override fun listFiles(code: String?): ArrayList<AtlasPicItem> {
        val typePicItems = ArrayList<AtlasPicItem>()
        if (code == null || code.isEmpty()) {
            return typePicItems
        }
        val result = repositoryManager.pushGalleryRepository.fetchMusicAtlas(code)
        if (result.getPicList().isNullOrEmpty()) {
            return typePicItems
        }
        result.getPicList().forEach {
            val typePicItem =
                AtlasPicItem(
                    it.getId(),
                    it.getUrl(),
                    it.getWidth(),
                    it.getHeight(),
                    it.getCreateTime(),
                    it.getUser()?.getUid(),
                    it.getUser()?.getNickname(),
                    it.getUser()?.getAvatar()
                )
            typePicItems.add(typePicItem)
        }
        return typePicItems
    }

    override fun fetchFiles(uid: String, lastId: String, limit: String): AtlasPageData {
        val pageData = AtlasPageData()
        val sourceSlots = ArrayList<SourceSlot>()
        // The result's lastId is copied into the page as it comes back, whatever the list
        // contents.
        val result = repositoryManager.pushGalleryRepository.fetchAtlasList(uid, lastId, limit)
        pageData.setLastId(result.getLastId())
        // Each entry yields exactly one slot, so the slot count equals the number of entries. For
        // example, limit "20" with 20 entries sets hasMore true, and 19 entries sets it false. A
        // null list yields no slots.
        result.getList()?.forEach {
            val sourceSlot = SourceSlot()
            // Every slot gets the same fixed position.
            sourceSlot.setPosition(10)
            val feedItemWrapper = FeedItemWrapper()
            feedItemWrapper.setFeedModel(MediaFeedMapper.fromLiveEntity(it))
            val playSourceInfo = PlaySourceInfo()
            // The pvId is taken from each entry, while the channel string is the same for all of
            // them.
            playSourceInfo.setPvId(it.getPvId())
            playSourceInfo.setChannel(getStringRes(R.string.profile_works_gallery))
            feedItemWrapper.setExtra(playSourceInfo)
            sourceSlot.setSource(feedItemWrapper)
            sourceSlots.add(sourceSlot)
        }
        // A full page means more items may follow
        pageData.setHasMore(sourceSlots.size.toString() == limit)
        pageData.setList(sourceSlots)
        return pageData
    }

    override fun downloadFile(path: String, handler: OssUploader.KeyUploadCallback) {
        // The bucket is looked up again on every call rather than kept.
        val bucket = DomainFacade.getInstance().businessManager.publishBusiness.getUploadConfig("atlas")
        OssUploader.getInstance(AppContext2.getContext()).uploadFileWithCallback(bucket, path, handler, false)
    }

    override fun removeAtlasPic(atlasPicId: String) {
        repositoryManager.pushGalleryRepository.fetchAtlasPic(atlasPicId)
    }

    override fun cancelTask(atlasPicId: String) {
        repositoryManager.pushGalleryRepository.fetchAtlasPicDetail(atlasPicId)
    }

    override fun renameFile(code: String, id: String) {
        repositoryManager.pushGalleryRepository.fetchPicInfo(code, id)
    }

    override fun isSuccess(code: String, path: String): Boolean {
        // The repository call's outcome is not inspected, so true means only that the call
        // returned without throwing.
        repositoryManager.pushGalleryRepository.uploadPics(code, path)
        return true
    }

    override fun updateFile(code: String, id: String) {
        repositoryManager.pushGalleryRepository.fetchAtlasInfo(code, id)
    }
}
