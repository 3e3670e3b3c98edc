package com.albevo.player.main.gallery.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.main.gallery.presenter.GalleryUploadPresenter
import com.albevo.player.main.gallery.presenter.GalleryView
import com.albevo.player.v2.uicore.BaseStateFragment
import com.albevo.player.v2.utils.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import java.io.File

/**
 * Uploads the pictures picked for a song's gallery (the activity's "code" and "data" extras),
 * shows the batch's progress, then saves them to the song's atlas and closes.
 */
class GalleryFragment : BaseStateFragment(), GalleryView {

    private lateinit var progressView: TextView
    private var musicCode = ""

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(GalleryUploadPresenter(this))
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        progressView = TextView(inflater.context)
        progressView.gravity = Gravity.CENTER
        val intent = activity?.intent
        musicCode = intent?.getStringExtra("code") ?: ""
        val data = intent?.getStringArrayListExtra("data") ?: ArrayList()
        val cachePath = File(inflater.context.cacheDir, "gallery").absolutePath
        findPresenter(GalleryUploadPresenter::class.java).startUpload(data, cachePath)
        return progressView
    }

    override fun onUploadProgress(path: String, current: Long, total: Long) {
        activity?.runOnUiThread {
            progressView.text = if (total > 0) "${current * 100 / total}%" else ""
        }
    }

    override fun onFileUploaded(path: String, result: String) {
        if (findPresenter(GalleryUploadPresenter::class.java).isComplete()) {
            findPresenter(GalleryUploadPresenter::class.java).submitTags(musicCode)
        }
    }

    override fun onUploadFailed() {
        activity?.runOnUiThread {
            ToastUtils.showMessageToast(context, getString(R.string.toast_upload_fail))
            activity?.finish()
        }
    }

    override fun onAtlasUpdated() {
        activity?.finish()
    }
}
