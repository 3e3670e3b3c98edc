package com.albevo.player.v2.ui.musiclibrary.v2.model

/**
 * The category tabs of the music library: each tab's name and its sign (the key its page is
 * loaded with). Cached as JSON between launches.
 */
class CategoryTabModel(val channels: List<Tab>?) {

    class Tab(val name: String?, val sign: String?)
}
