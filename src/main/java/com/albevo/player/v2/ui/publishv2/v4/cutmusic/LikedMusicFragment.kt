package com.albevo.player.v2.ui.publishv2.v4.cutmusic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.albevo.fm.R
import com.albevo.player.v2.ui.publishv2.v4.presenter.LikedMusicPresenter
import com.albevo.player.v2.ui.publishv2.v4.presenter.LikedMusicView
import com.albevo.player.v2.uicore.BaseFragment
import com.bilibili.boxing.model.entity.impl.AudioMedia
import com.lanrenex.ui.app.mvp.MvpPresenter

/**
 * The songs the user liked, as a tab of the cut-music and mix pickers, a page at a time from
 * LikedMusicPresenter. A tapped song is handed on as LocalMusicFragment hands its songs.
 */
class LikedMusicFragment : BaseFragment(), LikedMusicView {

    private val adapter = AudioListAdapter { postPickedAudio(isMix, it) }
    private var isMix = false

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(LikedMusicPresenter(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
            ?: inflater.inflate(R.layout.recycler_view_only, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isMix = arguments?.getBoolean("isMix") ?: false
        setUpList(view, adapter)
        findPresenter(LikedMusicPresenter::class.java).refresh(true)
    }

    override fun onLikesLoaded(likes: List<AudioMedia>, hasMore: Boolean) {
        adapter.addItems(likes)
    }

    companion object {
        @JvmStatic
        fun newInstance(isMix: Boolean): LikedMusicFragment {
            val fragment = LikedMusicFragment()
            fragment.arguments = Bundle().apply { putBoolean("isMix", isMix) }
            return fragment
        }
    }
}
