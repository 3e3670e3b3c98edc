/*
 * Declares an empty final class that holds no constants, fields or methods.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.adapter;

public final class FeedAdapterConstants {
}
