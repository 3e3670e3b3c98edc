/*
 * Holds no members.
 */
package com.albevo.player.v2.widget.feed;

public final class FeedConstants2 {
}
