package com.albevo.player.v2.ui.publishv2.v4.presenter

import com.bilibili.boxing.model.entity.impl.AudioMedia

/** The liked-music list of the publish pickers: gets each page and whether more may follow. */
interface LikedMusicView {

    fun onLikesLoaded(likes: List<AudioMedia>, hasMore: Boolean)
}
