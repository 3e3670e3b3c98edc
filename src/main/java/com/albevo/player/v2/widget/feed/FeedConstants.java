/*
 * Declares an empty final class with no fields or methods.
 */
package com.albevo.player.v2.widget.feed;

public final class FeedConstants {
}
