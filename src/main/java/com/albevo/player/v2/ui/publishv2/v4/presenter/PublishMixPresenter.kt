/*
 * Runs the audio side of the publish flow: it mixes songs into one output file through a shared
 * KyFlowMix, loads popular songs to mix, uploads a local music file to OSS and submits it for
 * server-side cutting, and saves or restores edit media info. Network work goes through workFlow
 * chains whose success and error handlers report to the PublishMixView. Mixer and OSS callbacks
 * also report to the view. Uploads run as uploadMusicFile, then requestUploadToken, then
 * uploadToOss, then cutMusicFromUrl. The task id that reaches view.onMusicUploaded is the argument
 * fetchMusicCutInfo takes. Every mix reuses the one kyFlowMix field, which startMix clears and
 * refills each time.
 */
package com.albevo.player.v2.ui.publishv2.v4.presenter

import android.content.Context
import app.player.exceptions.ApiException
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.reflect.TypeToken
import com.albevo.edmedia.kyflow.KyFlowMix
import com.albevo.edmedia.kymix.entity.KyMixEntity
import com.albevo.fm.R
import com.albevo.player.filecloud.OssUploader
import com.albevo.player.filecloud.UploadCallback
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.publish.model.KebabModel
import com.albevo.player.v2.business.publish.model.OssStsToken
import com.albevo.player.v2.business.publish.model.PublishMediaItem
import com.albevo.player.v2.repository.publish.data.CutMusicUpload
import com.albevo.player.v2.repository.publish.data.MusicCutInfos
import com.albevo.player.v2.repository.publish.data.PublishConfigData
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo
import com.albevo.player.v2.ui.publishv2.v4.persistent.PublishExperimentStore
import com.albevo.player.v2.utils.FileUtils
import com.albevo.player.v2.utils.JsonUtils
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import com.lanrenex.ui.app.mvp.MvpPresenter
import util.ListUtils
import util.StringUtils
import java.io.File
import java.util.Locale
import java.util.UUID

class PublishMixPresenter(
    private val context: Context,
    private val view: PublishMixView
) :
    MvpPresenter() {

    /**
     * API error code checked in onCutMusicFailed; on a match the view gets a null cut info instead
     * of an error message.
     */
    private val GET_CUT_MUSIC_INFO_RETRY = 70003

    /**
     * ERROR_MIX_START is sent as the first argument of view.onMixError, while ERROR_HTTP_FEACH and
     * ERROR_WRONG_DATA are sent as the second.
     */
    interface MixErrorCodes {

        companion object {
            const val ERROR_HTTP_FEACH = -2
            const val ERROR_WRONG_DATA = -3
            const val ERROR_MIX_START = -1
            const val ERROR_DEMUXER = 1
        }
    }

    /**
     * Single mixer shared by all mix calls; stopMix and getKyFlowMix act on whatever instance this
     * currently holds.
     */
    private var kyFlowMix: KyFlowMix = KyFlowMix()
    /**
     * Most recent upload, kept so cancelUpload can reach it; each uploadToOss call overwrites it.
     */
    private var uploadTask: OSSAsyncTask<PutObjectResult>? = null

    /**
     * 删除目录下的文件，跳过与 withOut 匹配的文件和 _publish 文件
     */
    fun deleteStaleFiles(dirs: String, withOut: String) {
        // Only direct children are scanned, and a missing directory or a null listing returns
        // quietly. For example, with withOut "take2.m4a", take2.m4a and x_publish.m4a are kept and
        // take1.m4a is deleted.
        val root = File(dirs)
        if (!root.exists()) {
            return
        }
        val files = root.listFiles()
        files ?: return
        val size = files.size
        var i = 0
        while (i < size) {
            val file = files[i]
            if (file.exists()) {
                if (!StringUtils.contains(file.absolutePath, withOut)
                    && !file.absolutePath.contains("_publish")
                ) {
                    // The delete result is ignored, and non-empty subdirectories are not removed
                    // by File.delete.
                    file.delete()
                }
            }
            i++
        }
    }

    /**
     * 重命名文件
     */
    fun renameWithPublishSuffix(filePath: String): String {
        val originFile = File(filePath)
        if (!originFile.exists()) {
            return ""
        }
        // Drops the last four characters as a dot plus three-letter extension, so "/a/song.mp3"
        // becomes "/a/song_publish.m4a".
        val targetPath = filePath.substring(0, filePath.length - 4) + "_publish.m4a"
        val targetFile = File(targetPath)
        // targetPath is returned whatever renameTo reports; only a missing source gives the empty
        // string.
        originFile.renameTo(targetFile)
        return targetPath
    }

    private fun startMix(
        outFileName: String,
        mixTime: Float,
        mixEntitys: List<KyMixEntity>,
        isRand: Boolean
    ) {
        val outFile = File(outFileName)
        val parent = outFile.parentFile
        if (!parent.exists()) {
            parent.mkdirs()
        }
        // Clearing first means songs from a previous mix never carry into this one.
        kyFlowMix.clearSong()
        for (it in mixEntitys) {
            kyFlowMix.addSong(it)
        }
        // The listener is replaced on every call, and isRand travels back through onMixComplete
        // unchanged.
        kyFlowMix.setOnMixListener(object : KyFlowMix.OnFlowMixListener {
            override fun onComplete(startTime: Double, endTime: Double) {
                view.onMixComplete(outFileName, startTime, endTime, isRand)
            }

            override fun onError(code: Int, ffmpegCode: Int) {
                view.onMixError(code, ffmpegCode)
            }

            override fun onProgress(progress: Int) {
                view.onMixProgress(progress)
            }
        })
        // 启动失败时每隔 500ms 重试，最多 10 次
        var retryCount = 0
        // At most 10 start attempts with 9 sleeps, so a failing start blocks the calling thread
        // about 4.5 s before reporting ERROR_MIX_START with -1.
        while (true) {
            retryCount++
            val ret = kyFlowMix.start(mixTime, 44100, outFileName)
            if (ret == 0) {
                break
            }
            if (retryCount >= 10) {
                view.onMixError(MixErrorCodes.ERROR_MIX_START, -1)
                break
            }
            Thread.sleep(500)
        }
    }

    fun stopMix() {
        kyFlowMix.stop()
    }

    fun loadMixSongs() {
        workFlow()
            .doWork { requestMixSongs() }
            .onSuccess { onMixSongsLoaded(this, it) }
            .onError { onMixSongsFailed(this, it) }
            .apply()
    }

    private fun onMixSongsLoaded(
        presenter: PublishMixPresenter,
        songs: PublishConfigData
    ) {
        // True when the item list is null or empty; the view then gets ERROR_MIX_START with
        // ERROR_WRONG_DATA instead of the song list.
        if (!ListUtils.isNotEmpty(songs.getItems()) || ListUtils.size(songs.getItems()) <= 0) {
            presenter.view.onMixError(MixErrorCodes.ERROR_MIX_START, MixErrorCodes.ERROR_WRONG_DATA)
        } else {
            presenter.view.showMixSongs(songs, true)
        }
    }

    private fun onMixSongsFailed(
        presenter: PublishMixPresenter,
        exception: Throwable
    ): Boolean {
        // Any failure, whatever its type, is reported as ERROR_HTTP_FEACH.
        presenter.view.onMixError(MixErrorCodes.ERROR_MIX_START, MixErrorCodes.ERROR_HTTP_FEACH)
        return false
    }

    private fun requestMixSongs(): PublishConfigData {
        return DomainFacade.getInstance().repository.publishRemote().getRandomPopularSongs()
    }

    fun mixEntities(outFileName: String, mixEntitys: List<KyMixEntity>) {
        // Passes a mix time of 0 and isRand false.
        startMix(outFileName, 0F, mixEntitys, false)
    }

    fun mixEditMediaInfos(
        outFileName: String,
        mixTime: Float,
        editMediaInfos: List<EditMediaInfo>
    ) {
        val mixEntitys = mutableListOf<KyMixEntity>()
        val size: Int = ListUtils.size(editMediaInfos)
        if (size > 0) {
            for (index in 0 until size) {
                val videoItem = editMediaInfos[index]
                // Each item's final upload file becomes one entity with the same fixed parameters;
                // an empty list still calls startMix with no songs.
                val entity = KyMixEntity(videoItem.getFinalUploadFile(), 3.0, 3.0, false)
                mixEntitys.add(entity)
            }
        }
        startMix(outFileName, mixTime, mixEntitys, false)
    }

    fun mixKyEntities(
        outFileName: String,
        mixTime: Float,
        mixEntitys: List<KyMixEntity>,
        isRand: Boolean
    ) {
        startMix(outFileName, mixTime, mixEntitys, isRand)
    }

    fun uploadMusicFile(filePath: String, type: String) {
        // Paths starting with "http" (including "https") skip the token and OSS upload and go
        // straight to the cut request.
        if (filePath.startsWith("http")) {
            cutMusicFromUrl(filePath)
        } else {
            workFlow()
                .doWork { requestUploadToken(type) }
                .onSuccess {
                    if (it != null) {
                        uploadToOss(filePath, it)
                    } else {
                        // A null token is reported as an upload error with an empty message.
                        view.showUploadError("")
                    }
                }
                .onError { onUploadTokenFailed(this, it) }
                .apply()
        }
    }

    private fun requestUploadToken(type: String): OssStsToken {
        return DomainFacade.getInstance().businessManager.publishService.getUploadConfig(type)
    }

    private fun onUploadTokenFailed(
        presenter: PublishMixPresenter,
        exception: Throwable
    ): Boolean {
        // The view is told only when the exception has a message; otherwise the failure is silent.
        exception.message?.also {
            presenter.view.showUploadError(it)
        }
        return false
    }

    fun uploadToOss(file: String, ossTokenModel: OssStsToken) {
        // Takes the text after the last dot, lowercased, and strips any query: "/x/a.MP3?sig=1"
        // gives "mp3?sig=1", then "mp3".
        var fileExtension = file.substring(file.lastIndexOf(".") + 1)
            .lowercase(Locale.getDefault())
        if (fileExtension.contains("?")) {
            fileExtension = fileExtension.split("?").toTypedArray()[0]
        }
        // The key is the token dir, a slash, the 32-hex UUID with dashes removed, and the
        // extension, for example "dir/3f2a…9c.mp3".
        val objectKey =
            ossTokenModel.dir + "/" + UUID.randomUUID().toString()
                .replace("-".toRegex(), "") + "." + fileExtension
        // The cut request receives this slash-prefixed object key, not a full URL.
        val localObjectKey: String = "/$objectKey"
        uploadTask = OssUploader.getInstance(AppContext2.getAppContext())
            .uploadFileAsync(ossTokenModel, file, objectKey, object : UploadCallback<Any> {
                override fun onProgress(
                    uploadedLength: Long,
                    length: Long,
                    group: Int
                ) {
                    // Only the group value is forwarded as progress.
                    view.onUploadProgress(group)
                }

                override fun onFailure(clientResult: String, serviceMessage: String) {
                    // Only clientResult reaches the view; serviceMessage is dropped.
                    view.showUploadError(clientResult)
                }

                override fun onSuccess(`object`: Any?) {
                    val fileUrl = localObjectKey
                    cutMusicFromUrl(fileUrl)
                }
            })
    }

    fun cancelUpload() {
        // Cancels only a task not already canceled, and the reference stays set afterwards.
        uploadTask?.run {
            if (!isCanceled) {
                uploadTask?.cancel()
            }
        }
    }

    /**
     * Called with either a remote URL from uploadMusicFile or the "/"-prefixed key from
     * uploadToOss.
     */
    fun cutMusicFromUrl(musicUrl: String) {
        workFlow()
            .doWork { requestMusicForCut(musicUrl) }
            .onSuccess { onMusicUploaded(musicUrl, this, it) }
            .onError { onUploadFailed(this, it) }
            .apply()
    }

    private fun onUploadFailed(
        presenter: PublishMixPresenter,
        exception: Throwable
    ): Boolean {
        exception.message?.also {
            presenter.view.showUploadError(it)
        }
        return false
    }

    private fun requestMusicForCut(url: String): CutMusicUpload {
        return DomainFacade.getInstance().repository.publishRemote().uploadMusicForCut(url)
    }

    private fun onMusicUploaded(
        url: String,
        presenter: PublishMixPresenter,
        musicForCutEntity: CutMusicUpload
    ) {
        // Only the task id is forwarded, which fetchMusicCutInfo later takes to look up the cut
        // result.
        presenter.view.onMusicUploaded(musicForCutEntity.getTaskId())
    }

    fun fetchMusicCutInfo(taskId: String) {
        workFlow()
            .doWork { requestMusicCutInfo(taskId) }
            .onSuccess { onMusicCutInfoLoaded(this, it) }
            .onError { onCutMusicFailed(this, it) }
            .apply()
    }

    private fun onCutMusicFailed(
        presenter: PublishMixPresenter,
        exception: Throwable
    ): Boolean {
        // Only ApiException failures reach the view; any other throwable produces no callback.
        if (exception is ApiException) {
            if (exception.code == GET_CUT_MUSIC_INFO_RETRY) {
                // The retry code arrives through the same method as success, with null in place of
                // the result.
                presenter.view.showMusicCutInfo(null)
            } else {
                exception.message?.also {
                    presenter.view.showErrorMessage(it)
                }
            }
        }
        return false
    }

    private fun onMusicCutInfoLoaded(
        presenter: PublishMixPresenter,
        musicForCutEntity: MusicCutInfos
    ) {
        presenter.view.showMusicCutInfo(musicForCutEntity)
    }

    private fun requestMusicCutInfo(taskId: String): MusicCutInfos {
        return DomainFacade.getInstance().repository.publishRemote().getMusicCutInfos(taskId)
    }

    fun saveEditMediaInfos(editMediaInfos: ArrayList<EditMediaInfo>?) {
        // A null or empty list leaves the stored JSON unchanged; the check also rules out null
        // before the !! below.
        if (ListUtils.isNotEmpty(editMediaInfos)) {
            val json = JsonUtils.toJson(editMediaInfos!!)
            PersistentManager
                .getInstance()[PublishExperimentStore::class.java].setEditMediaJson(json)
        }
    }

    fun loadSavedEditMediaInfos(): ArrayList<EditMediaInfo>? {
        val listFrontMediaJson: String =
            PersistentManager.getInstance()[PublishExperimentStore::class.java].getEditMediaJson()
        // The TypeToken subclass gives Gson the generic element type, so the list holds
        // EditMediaInfo objects rather than maps.
        val result = JsonUtils.fromJson(
            listFrontMediaJson,
            EditMediaInfoListType().type
        ) as ArrayList<EditMediaInfo>?
        if (ListUtils.isNotEmpty(result)) {
            // Returns the list only when the first item's final upload file is still found; later
            // items are not checked.
            return FileUtils.getFileIfExists(result!![0].getFinalUploadFile())?.run {
                result
            }
        }
        return null
    }

    fun fillKebabInfo(
        context: Context,
        randMixSongs: PublishConfigData?,
        editMediaInfo: EditMediaInfo,
        outPath: String,
        duration: Double
    ): Long {
        // Stays 0 and editMediaInfo is untouched when randMixSongs is null.
        var totalDuration: Long = 0
        randMixSongs?.apply {
            val models = mutableListOf<KebabModel>()
            val temp = mutableListOf<PublishMediaItem>()
            // The empty list is attached first and filled below through the same reference.
            editMediaInfo.setAtlasModels(temp)
            val builder = StringBuilder()
            val size = ListUtils.size(getItems())
            if (size > 0) {
                for (index in 0 until size) {
                    builder.append(getItems()[index].getName()).append("+")
                    val model = KebabModel()
                    // Each song's duration is multiplied by 1000 and summed; for example, 30 and
                    // 45 give 75000.
                    model.setDuration(getItems()[index].getDuration().toLong() * 1000)
                    totalDuration += model.getDuration()
                    model.setCover(getItems()[index].getCover())
                    model.setName(getItems()[index].getName())
                    models.add(model)
                    // A media item of type 2 is added only for songs with a non-empty URL.
                    if (StringUtils.isNotEmpty(getItems()[index].getUrl())) {
                        val item = PublishMediaItem()
                        item.setUrl(getItems()[index].getUrl())
                        item.setType(2)
                        temp.add(item)
                    }
                }
            }
            // Names are joined with "+" and cut to 50 characters, which can split a name, and then
            // a trailing "+" is removed, so "A+B+" becomes "A+B".
            if (builder.length > 50) {
                builder.delete(50, builder.length)
            }
            if (builder.endsWith("+")) {
                builder.delete(builder.length - 1, builder.length)
            }
            val title = context.getString(R.string.kebab_song_name, builder.toString())
            editMediaInfo.setFrontMedia(outPath)
            editMediaInfo.setFinalUploadFile(outPath)
            // A positive duration overrides the song sum: 95.7 gives "95" and returns 95.
            // Otherwise 75000 / 1000 gives 75.
            if (duration > 0) {
                editMediaInfo.setDuration("" + duration.toInt())
                totalDuration = duration.toLong()
            } else {
                totalDuration /= 1000
                editMediaInfo.setDuration("" + totalDuration.toInt())
            }
            editMediaInfo.setTitle(title)
            editMediaInfo.setKebabModels(models)
        }
        return totalDuration
    }

    fun getKyFlowMix(): KyFlowMix {
        return kyFlowMix
    }

    fun setKyFlowMix(kyFlowMix: KyFlowMix) {
        // After replacing the mixer, stopMix acts on the new instance, not on one already mixing.
        this.kyFlowMix = kyFlowMix
    }

    /**
     * Anonymous-style TypeToken subclass that keeps the List<EditMediaInfo?> type available at
     * runtime for JsonUtils.fromJson.
     */
    private inner class EditMediaInfoListType : TypeToken<List<EditMediaInfo?>>(){}
}
