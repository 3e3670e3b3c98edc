package com.albevo.player.main.songsheet.ui.fragment

import com.albevo.player.mine.song.songsheet.ui.fragment.PersonalSongSheetFragment

/**
 * The song sheet list of one user that rules a and b of the song sheet test open. It lists the
 * sheets of the uid for the role just like the personal song sheet page.
 */
class SongSheetListFragment : PersonalSongSheetFragment() {

    companion object {
        @JvmStatic
        fun create(uid: String?, role: Int): SongSheetListFragment {
            val fragment = SongSheetListFragment()
            fragment.arguments = PersonalSongSheetFragment.newInstance(uid, role).arguments
            return fragment
        }
    }
}
