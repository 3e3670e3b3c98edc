/*
 * View callbacks for a paged song list. All three have empty default bodies, so implementers
 * override only what they need.
 */
package com.albevo.player.v2.ui.followlisten.presenter

import com.albevo.player.v2.business.media.model.MusicItem

interface FollowListenSongView {

    fun showTopSongs(list: ArrayList<MusicItem?>?, hasMore: Boolean) {}

    fun finishRefresh(isFromTop: Boolean) {}

    fun appendSongs(list: List<MusicItem?>?, hasMore: Boolean) {}
}
