/*
 * Builds the argument Bundle for each of three playlist preview screens and opens
 * PlayListPreviewActivity with it. Each bundle carries a type tag, a title, a channel string and a
 * cap of 200 items. The loaders read the channel and id entries back by the literal keys "channel"
 * and "id", not through these constants.
 */
package com.albevo.player.v2.ui.followlisten.preview

import android.content.Context
import android.os.Bundle
import com.albevo.fm.R
import app.color.ResourceUtils

internal const val RECENT_PLAYLIST_TYPE = "recent_playlist"
internal const val MINE_LOVE_PLAYLIST_TYPE = "mine_love_playlist"
internal const val SONG_SHEET_PLAYLIST_TYPE = "song_sheet_playlist"

internal const val EXTRA_TITLE = "title"
internal const val EXTRA_TYPE = "type"
/**
 * Renaming this value breaks the loaders, which look up the literal "channel".
 */
internal const val EXTRA_CHANNEL = "channel"
internal const val EXTRA_ID = "id"
internal const val EXTRA_MAX_NUM = "max_num"

fun openRecentPreview(context: Context, channelTitle: String?) {
    val bundle = Bundle()
    bundle.putString(EXTRA_TYPE, RECENT_PLAYLIST_TYPE)
    bundle.putString(EXTRA_TITLE, channelTitle)
    bundle.putString(EXTRA_CHANNEL, channelTitle)
    bundle.putInt(EXTRA_MAX_NUM, 200)
    PlayListPreviewActivity.open(context, bundle)
}

fun openSongSheetPreview(context: Context, channelId: String?, channelTitle: String?) {
    val bundle = Bundle()
    bundle.putString(EXTRA_TYPE, SONG_SHEET_PLAYLIST_TYPE)
    bundle.putString(EXTRA_TITLE, channelTitle)
    // Unlike the other two, the channel here is a fixed localized label, and the sheet itself is
    // identified by channelId under EXTRA_ID.
    bundle.putString(
        EXTRA_CHANNEL,
        ResourceUtils.getStringRes(R.string.track_page_title_detail_song_sheet)
    )
    bundle.putString(EXTRA_ID, channelId)
    bundle.putInt(EXTRA_MAX_NUM, 200)
    PlayListPreviewActivity.open(context, bundle)
}

fun openMineLovePreview(context: Context, title: String?) {
    val bundle = Bundle()
    bundle.putString(EXTRA_TYPE, MINE_LOVE_PLAYLIST_TYPE)
    bundle.putString(EXTRA_TITLE, title)
    bundle.putInt(EXTRA_MAX_NUM, 200)
    bundle.putString(EXTRA_CHANNEL, title)
    PlayListPreviewActivity.open(context, bundle)
}
