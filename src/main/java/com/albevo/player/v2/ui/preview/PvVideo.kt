package com.albevo.player.v2.ui.preview

import android.os.Parcel
import android.os.Parcelable

/**
 * A video to preview in MediaPreviewActivity: its address.
 */
class PvVideo(val url: String?) : PvMedia() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PvVideo> {
            override fun createFromParcel(source: Parcel): PvVideo = PvVideo(source.readString())

            override fun newArray(size: Int): Array<PvVideo?> = arrayOfNulls(size)
        }
    }
}
