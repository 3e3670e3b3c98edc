/*
 * Holds a song sheet's fields as nullable strings, with status, type and privacy kept as text
 * codes that the boolean checks compare against. An instance is built directly, rebuilt from a
 * Parcel, or overwritten in place by fillFrom from a SongEntity, and the setters change single
 * fields after that. Equality and hashing depend only on id and type. The Parcel constructor and
 * writeToParcel share one field order, so the values round-trip through a Parcel.
 */
package com.albevo.player.main.songsheet.business.model

import android.os.Parcel
import android.os.Parcelable
import app.model.MultiValue
import app.datasource.model.SongEntity

data class SongSheetModelNew(
    private var id: String?,
    private var uid: String?,
    private var playlistName: String?,
    private var musicNum: String?,
    private var cover: String?,
    private var isPrivate: String? = "",
    private var status: String? = "1",
    private var isCollect: String? = "",
    private var type: String? = "1",
    private var visibleMusicNum: String? = "0"
) : Parcelable, MultiValue {

    val coverValue: String?
        get() = cover

    val idValue: String?
        get() = id

    val musicNumValue: String?
        get() = musicNum

    val playlistNameValue: String?
        get() = playlistName

    val statusValue: String?
        get() = status

    val typeValue: String?
        get() = type

    val uidValue: String?
        get() = uid

    val visibleMusicNumValue: String?
        get() = visibleMusicNum

    val isCollectValue: String?
        get() = isCollect

    val isPrivateValue: String?
        get() = isPrivate

    /**
     * Reads the ten strings in the exact order writeToParcel writes them, so reordering either
     * side shifts every value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Overwrites every field of this same instance and returns it for chaining; a null entity
     * leaves the object unchanged.
     */
    fun fillFrom(entity: SongEntity?): SongSheetModelNew {
        if (entity != null) {
            setId(entity.id)
            setUid(entity.uid)
            setStatus(entity.status)
            setPlaylistName(entity.playlistName)
            setMusicNum(entity.musicNum)
            setCover(entity.cover)
            setIsPrivate(entity.isPrivate)
            setIsCollect(entity.isCollect)
            // a missing or blank type falls back to "1"
            setType(if (entity.type.isNullOrBlank()) "1" else entity.type)
            setVisibleMusicNum(entity.visibleMusicNum)
        }
        return this
    }

    fun hasStatus(): Boolean {
        // Treats a missing status as the default: "1", null or "" give true, while "2" gives
        // false.
        return "1" == status || status.isNullOrBlank()
    }

    fun isPrivate(): Boolean {
        return "1" == isPrivate
    }

    fun isStatusThree(): Boolean {
        return "3" == status
    }

    fun isStatusFour(): Boolean {
        return "4" == status
    }

    fun isTypeOne(): Boolean {
        return "1" == type
    }

    fun setIsCollect(isCollect: String?) {
        this.isCollect = isCollect
    }

    fun setCover(cover: String?) {
        this.cover = cover
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun setMusicNum(musicNum: String?) {
        this.musicNum = musicNum
    }

    fun setPlaylistName(playlistName: String?) {
        this.playlistName = playlistName
    }

    fun setPrivate(value: Boolean?) {
        // A null argument counts as false, so both null and false store "0".
        isPrivate = if (value == true) "1" else "0"
    }

    fun setIsPrivate(isPrivate: String?) {
        this.isPrivate = isPrivate
    }

    fun setStatusTwo() {
        this.status = "2"
    }

    fun setStatus(status: String?) {
        this.status = status
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun setUid(uid: String?) {
        this.uid = uid
    }

    fun setVisibleMusicNum(visibleMusicNum: String?) {
        this.visibleMusicNum = visibleMusicNum
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is SongSheetModelNew) {
            return false
        }
        // Other fields are ignored here, so sheets with the same id but types "1" and "2" are
        // unequal, while different names with the same id and type are equal.
        return other.id == id && other.type == type
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal objects get equal hash codes; calling setId
        // or setType changes the result.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(uid)
        parcel.writeString(playlistName)
        parcel.writeString(musicNum)
        parcel.writeString(cover)
        parcel.writeString(isPrivate)
        parcel.writeString(status)
        parcel.writeString(isCollect)
        parcel.writeString(type)
        parcel.writeString(visibleMusicNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which this companion name
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<SongSheetModelNew> {
        override fun createFromParcel(parcel: Parcel): SongSheetModelNew {
            return SongSheetModelNew(parcel)
        }

        override fun newArray(size: Int): Array<SongSheetModelNew?> {
            return arrayOfNulls(size)
        }
    }

}
