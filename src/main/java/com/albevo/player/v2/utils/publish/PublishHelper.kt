package com.albevo.player.v2.utils.publish

import com.bilibili.boxing.model.entity.impl.AudioMedia

/**
 * Publish state of the local audio picker shared process-wide: the local audio matched to each
 * recommended music id (rid), the audio the user has selected, and whether published music is
 * recorded in the local publish history.
 */
object PublishHelper {

    /** Recommended music id to the local audio matched to it. */
    val ridMediaMap: MutableMap<String, AudioMedia> = HashMap()

    /** Audio selected for publishing; a published file is removed from here. */
    val selectedMedias: MutableList<AudioMedia> = ArrayList()

    /** True keeps a PublishedMusic record of every published file. */
    @Volatile
    var isRecordEnabled: Boolean = false
}
