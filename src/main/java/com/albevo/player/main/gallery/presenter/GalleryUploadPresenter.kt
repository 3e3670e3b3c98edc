/*
 * Runs a batch picture upload for a music entry and keeps the view informed. startUpload works
 * only when no batch is running: it resets the counters and submits a background task. That task
 * compresses each picked image as JPEG into the cache directory, then hands each compressed copy
 * to the file-cloud business with a progress callback. Successful String results are collected as
 * tags; submitTags joins them with commas and sends them with the music code, after which loadTags
 * refetches the stored URLs into the atlas cache. isUploading is set at start and cleared on a
 * failure or once tags are loaded.
 */
package com.albevo.player.main.gallery.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import atlas.AtlasCacheManager
import com.albevo.player.filecloud.OssUploader.KeyUploadCallback
import com.albevo.player.v2.utils.FileUtils
import com.lanrenex.base.worker.Task
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class GalleryUploadPresenter(private val view: GalleryView) : MvpPresenter() {

    /**
     * True from startUpload until a failure callback or onTagsLoaded; while true, startUpload does
     * nothing.
     */
    private var isUploading = false
    private var totalSize = 0L
    /**
     * Number of paths in the current batch; isComplete compares it with the count of successful
     * results in tags.
     */
    private var length = 0
    private val tags = ArrayList<String>()
    /**
     * Latest byte count reported per cache path, summed for overall progress.
     */
    private val size = HashMap<String, Long>()

    // Compresses every picked image into the cache directory, then uploads the compressed copies
    private class CopyFilesWorker(
        private val path: String,
        private val paths: ArrayList<String>,
        private val presenter: GalleryUploadPresenter
    ) : Task<Void?> {
        override fun call(): Void? {
            // Empties the cache directory before a batch; each copy is named after its source
            // file's name.
            FileUtils.clearDirectory(File(path))
            val targets = ArrayList<String>()
            for (source in paths) {
                val sourceFile = File(source)
                val directory = File(path)
                if (!directory.exists()) {
                    directory.mkdirs()
                }
                val target = File(path, sourceFile.name)
                // Adds the compressed file's length, making totalSize the progress denominator;
                // for example, copies of 200 KB and 150 KB give 350 KB.
                presenter.totalSize += presenter.compressImage(sourceFile, target)
                targets.add(target.absolutePath)
            }
            // Uploads begin only after every image is compressed, so totalSize is final before any
            // progress is reported.
            for (targetPath in targets) {
                presenter.uploadFile(targetPath)
            }
            return null
        }
    }

    private fun copyFilesToCache(data: ArrayList<String>, cachePath: String) {
        totalSize = 0
        length = data.size
        size.clear()
        tags.clear()
        isUploading = true
        // A compression or I/O failure in the worker clears the busy flag and reports failure to
        // the view.
        task().submit(CopyFilesWorker(cachePath, data, this@GalleryUploadPresenter))
            .onError { error: Throwable? -> onCopyError() }
            .apply()
    }

    private fun onCopyError(): Boolean {
        isUploading = false
        view.onUploadFailed()
        return false
    }

    private fun uploadFile(path: String) {
        val callback: KeyUploadCallback = object : KeyUploadCallback {
            override fun onProgress(currentSize: Long, totalSize: Long, percent: Int) {
                // Stores this file's latest count, then sums all entries, so the view sees bytes
                // sent across the batch against the compressed total.
                size[path] = currentSize
                var currentTotal: Long = 0
                for (key in size.keys) {
                    currentTotal += size[key] ?: 0L
                }
                view.onUploadProgress(path, currentTotal, this@GalleryUploadPresenter.totalSize)
            }

            override fun onFailure(clientException: String, serviceException: String) {
                isUploading = false
                view.onUploadFailed()
            }

            override fun onKeyReady(key: String) {}
            // Only a String result is recorded as a tag; any other result adds nothing, so
            // isComplete stays false.
            override fun onSuccess(result: Any) {
                if (result is String) {
                    tags.add(result)
                    view.onFileUploaded(path, result)
                }
            }
        }
        // Passes the cache path and callback to the file-cloud business; outcomes arrive only
        // through the callback above.
        DomainFacade.getInstance().getBusinessFactory().fileCloudBusiness().downloadFile(path, callback)
    }

    @Throws(IOException::class)
    private fun compressImage(originFile: File, cacheFile: File): Long {
        val image = BitmapFactory.decodeFile(originFile.absolutePath)
        val byteArrayOutputStream = ByteArrayOutputStream()

        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到byteArrayOutputStream中
        var options = 100
        image.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)

        // With integer division, output up to 277,503 bytes counts as 270 and ends the loop.
        // Passes run at 100, 90, 80 and so on down to 0, after which options is -10 and the loop
        // stops whatever the size.
        while (byteArrayOutputStream.toByteArray().size / 1024 > 270 && options >= 0) {  //循环判断如果压缩后图片是否大于270kb,大于继续压缩
            byteArrayOutputStream.reset() //重置byteArrayOutputStream即清空
            image.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream) //这里压缩options%，把压缩后的数据存放到byteArrayOutputStream中
            options -= 10 //每次都减少10
        }
        val fos = FileOutputStream(cacheFile)
        try {
            fos.write(byteArrayOutputStream.toByteArray())
            fos.flush()
        } finally {
            fos.close()
        }
        // Returns the bytes actually written, which feed totalSize.
        return cacheFile.length()
    }

    private fun uploadPicsForMusic(musicCode: String, pics: String): Boolean {
        return com.lanrenex.domain.DomainFacade.getInstance()
            .getBusinessFactory().fileCloudBusiness().isSuccess(musicCode, pics)
    }

    private fun queryTags(musicCode: String): ArrayList<String>? {
        return com.lanrenex.domain.DomainFacade.getInstance()
            .getBusinessFactory().fileCloudBusiness().listFiles(musicCode).mapTo(ArrayList()) { it.url }
    }

    fun submitTags(musicCode: String) {
        var list = ""
        for (tag in tags) {
            list += "$tag,"
        }
        // Drops the trailing comma: tags a and b build "a,b," and then become "a,b".
        list = list.substring(0, list.length - 1)
        task().submit(UploadPicsForMusicWorker(musicCode, list))
            .onSuccess { r: Boolean? -> onTagsSubmitted(musicCode, r) }
            .onError { error: Throwable? -> onUploadError() }
            .apply()
    }

    private inner class UploadPicsForMusicWorker(
        private val musicCode: String,
        private val pics: String
    ) : Task<Boolean> {
        override fun call(): Boolean {
            return uploadPicsForMusic(musicCode, pics)
        }
    }

    private inner class QueryTagsWorker(
        private val musicCode: String,
    ) : Task<ArrayList<String>?> {
        override fun call(): ArrayList<String>? {
            return queryTags(musicCode)
        }
    }

    private fun onUploadError(): Boolean {
        isUploading = false
        view.onUploadFailed()
        return false
    }

    fun loadTags(musicCode: String) {
        // On success the fetched URLs go to onTagsLoaded; on failure onTagsLoadError clears the
        // busy flag.
        task().submit(QueryTagsWorker(musicCode))
            ?.onSuccess { strings: ArrayList<String>? ->
                onTagsLoaded(
                    musicCode,
                    strings
                )
            }
            ?.onError { error: Throwable? -> onTagsLoadError() }
            ?.apply()
    }

    fun isComplete(): Boolean {
        // tags only grows through String success results, so any failed file keeps this false.
        return tags.size == length
    }

    fun isIdle(): Boolean {
        return !isUploading
    }

    fun startUpload(data: ArrayList<String>, cachePath: String) {
        if (!isUploading) {
            copyFilesToCache(data, cachePath)
        }
    }

    private fun onTagsLoadError(): Boolean {
        isUploading = false
        view.onUploadFailed()
        return false
    }

    private fun onTagsSubmitted(musicCode: String, r: Boolean?) {
        // The result flag is not checked; the stored list is refetched either way.
        loadTags(musicCode)
    }

    private fun onTagsLoaded(musicCode: String, strings: ArrayList<String>?) {
        // A null or empty result leaves the cached entry untouched, but the busy flag is still
        // cleared and the view notified.
        if (!strings.isNullOrEmpty()) {
            val atlas = AtlasCacheManager.getAtlasCache()
            atlas[musicCode] = strings
        }
        isUploading = false
        view.onAtlasUpdated()
    }
}
