package com.albevo.player.v2.ui.preview

import android.os.Parcel
import android.os.Parcelable

/**
 * An atlas to preview in MediaPreviewActivity: the addresses of its pictures, in order.
 */
class PvAtlas(val urls: List<String>) : PvMedia() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(urls)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PvAtlas> {
            override fun createFromParcel(source: Parcel): PvAtlas =
                PvAtlas(source.createStringArrayList() ?: emptyList())

            override fun newArray(size: Int): Array<PvAtlas?> = arrayOfNulls(size)
        }
    }
}
