/*
 * Sealed parent lets preview code branch on each Parcelable media subtype.
 */
package com.albevo.player.v2.ui.preview

import android.os.Parcelable

sealed class PvMedia : Parcelable
