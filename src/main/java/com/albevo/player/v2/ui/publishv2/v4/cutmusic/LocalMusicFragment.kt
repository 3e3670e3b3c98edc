package com.albevo.player.v2.ui.publishv2.v4.cutmusic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.v2.repository.media.data.LocalMusic
import com.albevo.player.v2.repository.publish.data.PublishConfigData
import com.albevo.player.v2.ui.publish.presenter.LocalMediaPresenter
import com.albevo.player.v2.ui.publish.presenter.LocalMediaView
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo
import com.albevo.player.v2.ui.publishv2.v4.presenter.PublishAudioPresenter
import com.albevo.player.v2.ui.publishv2.v4.presenter.PublishAudioView
import com.albevo.player.v2.uicore.BaseFragment
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.model.entity.impl.AudioMedia
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.bilibili.boxing.model.BoxingManager
import app.media.select.MediaSelectCallback
import app.publish.db.PublishedMusic
import java.io.File

/**
 * The device's songs as a tab of the cut-music and mix pickers. A tapped song that passes
 * PublishAudioPresenter's rules (alone: at least 30 s; mixed: at most 6 songs, 18 minutes) is
 * handed on: to the mix dialog as "event_mix_music_local_like", or to the cut-music screen as
 * "event_publish_finally_cut_music_from_url".
 */
class LocalMusicFragment : BaseFragment(), LocalMediaView, PublishAudioView {

    private val adapter = AudioListAdapter { onAudioClicked(it) }
    private var isMix = false

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(LocalMediaPresenter(this), PublishAudioPresenter(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
            ?: inflater.inflate(R.layout.recycler_view_only, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isMix = arguments?.getBoolean("isMix") ?: false
        setUpList(view, adapter)
        findPresenter(LocalMediaPresenter::class.java).loadMediaByType(0)
    }

    private fun onAudioClicked(media: AudioMedia) {
        media.C(true)
        if (findPresenter(PublishAudioPresenter::class.java).checkSelectedDuration(isMix, listOf(media), null)) {
            postPickedAudio(isMix, media)
        }
        media.C(false)
    }

    override fun showMediaByType(mediaList: List<BaseMedia>?) {
        adapter.setItems(mediaList?.filterIsInstance<AudioMedia>())
        // then the device's songs (over a second long), as the local audio picker queries them
        val resolver = context?.contentResolver ?: return
        BoxingManager.getInstance().e(resolver, 0, "", "duration>1000", object : MediaSelectCallback<BaseMedia> {
            override fun onMediaLoaded(medias: List<BaseMedia>?, cursor: Int) {
                adapter.addItems(medias.orEmpty().filterIsInstance<AudioMedia>())
            }

            override fun canSelect(path: String?): Boolean = path.isNullOrEmpty() || !File(path).exists()
        })
    }

    override fun onSelectionInvalid() {
        ToastUtils.showToast(context, getString(R.string.publish_finally_choice_local_music_tip))
    }

    override fun notifySelectionChanged(valid: Boolean) {
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {}

    override fun showScannedMedia(list: List<LocalMusic>?) {}

    override fun showMediaFiles(list: List<PublishedMusic>?) {}

    override fun showError(result: Int) {}

    companion object {
        @JvmStatic
        fun newInstance(isMix: Boolean): LocalMusicFragment {
            val fragment = LocalMusicFragment()
            fragment.arguments = Bundle().apply { putBoolean("isMix", isMix) }
            return fragment
        }
    }
}

internal fun setUpList(view: View, adapter: AudioListAdapter) {
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(view.context)
    recyclerView.adapter = adapter
}

/** Hands a picked song to the mix dialog or to the cut-music screen (durations in ms as text). */
internal fun postPickedAudio(isMix: Boolean, media: AudioMedia) {
    if (isMix) {
        val item = PublishConfigData.PublishMusicItem()
        item.setTitle(media.getTitle())
        item.setPath(media.c())
        item.setDuration(((media.s()?.toLongOrNull() ?: 0L) / 1000).toString())
        val data = PublishConfigData()
        data.setMusicItems(listOf(item))
        LiveMirror.getInstance().post("event_mix_music_local_like", data)
    } else {
        val info = EditMediaInfo.create(media.c(), media.c(), null, 0, media.getTitle(), media.c(), media.s())
        LiveMirror.getInstance().post("event_publish_finally_cut_music_from_url", info)
    }
}

/** One line a song: its title; a tap hands the song to onClick. */
internal class AudioListAdapter(private val onClick: (AudioMedia) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<AudioMedia>()

    fun setItems(list: List<AudioMedia>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun addItems(list: List<AudioMedia>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val media = items[position]
        (holder.itemView as TextView).text = media.getTitle()
        holder.itemView.setOnClickListener { onClick(media) }
    }

    override fun getItemCount(): Int = items.size
}
