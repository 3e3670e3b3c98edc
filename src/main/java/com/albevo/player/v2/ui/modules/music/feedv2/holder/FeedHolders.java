/*
 * Final class with no members; it declares nothing that can be used.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

public final class FeedHolders {

}
