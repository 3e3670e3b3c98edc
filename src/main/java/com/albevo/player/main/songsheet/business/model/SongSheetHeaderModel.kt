package com.albevo.player.main.songsheet.business.model

import app.model.MultiValue

/**
 * A section header of the song sheet list: its title, how many sheets the section holds, and
 * whether the section is folded (checked).
 */
data class SongSheetHeaderModel(
    var title: String,
    var count: Int? = 0,
    var checked: Boolean? = false
) : MultiValue
