/*
 * Concrete playlist screen that loads songs for the fragment's sign through MusicLibraryPresenter,
 * with initNetData2 asking for the first page and refreshPlaylist for the next one. Each result
 * arrives in showTitledFeed. On the first page it reports the title, starts a new refresh id and
 * replaces the list; on later pages it appends to both the adapter and PlayListController.
 */
package com.albevo.player.v2.ui.musiclibrary.v2.playlist

import android.os.Bundle
import com.albevo.player.manager.musicV2.PlayCounter
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.ui.musiclibrary.v2.model.MusicLibraryPresenter
import com.albevo.player.v2.ui.musiclibrary.v2.model.MusicLibraryViewAdapter
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import feed.FeedPage
import app.model.SourceSlot

class PlaylistSongListFragment : PlaylistFragment() {

    companion object {

        @JvmStatic
        fun create(pageTitle: String? = "", sign: String? = ""): PlaylistSongListFragment {
            val fragment = PlaylistSongListFragment()
            val bundle = Bundle()
            // These literal keys match SIGN and PAGE_TITLE, which onCreate reads; a null argument
            // ends up as an empty string there.
            bundle.putString("sign", sign)
            bundle.putString("page_title", pageTitle)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(
            MusicLibraryPresenter(object : MusicLibraryViewAdapter() {
                override fun showTitledFeed(model: FeedPage?, title: String?, isFirst: Boolean?) {
                    var list: List<SourceSlot>? = null
                    if (model != null) {
                        list = model.feeds
                        if (isFirst == true) {
                            playlistCallback?.onTitleChanged(title)
                            // A first page gets a fresh id from PlayCounter, set on the player;
                            // later pages append under feedState.refreshId.
                            val refreshId = PlayCounter.getInstance().nextId().toString()
                            player.setRefreshId(refreshId)
                            // Null feeds become an empty list, which clears the adapter.
                            feedAdapter.items = list ?: ArrayList()
                        } else {
                            if (!list.isNullOrEmpty()) {
                                feedAdapter.addItems(list)
                                PlayListController.getInstance().appendModels(feedState.refreshId, list)
                            }
                        }
                    }
                    // More pages are expected only after a non-empty page; a null model or an
                    // empty page stops load-more.
                    feedAdapter.setHasMore(!list.isNullOrEmpty())
                    // The state follows all adapter items, not just this page. An empty second
                    // page after 20 items turns off load-more but still passes 64, while an empty
                    // first page passes 16.
                    switchState(if (feedAdapter.items.isNullOrEmpty()) 16 else 64)
                }

                override fun showTitledFeedError() {
                    switchState(STATE_ERROR)
                }

                override fun showError(message: String?) {
                    if (message != null) {
                        ToastUtils.showToast(context, message)
                    }
                }
            })
        )
    }

    override fun initNetData2() {
        loadPlaylist(true)
    }

    override fun refreshPlaylist() {
        loadPlaylist(false)
    }

    private fun loadPlaylist(isRefresh: Boolean) {
        // true requests the first page and false the next one.
        getPresenter(MusicLibraryPresenter::class.java).loadSpecialFeedList(sign, isRefresh)
    }
}
