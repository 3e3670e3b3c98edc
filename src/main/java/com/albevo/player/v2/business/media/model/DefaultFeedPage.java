/*
 * Subclass of the model FeedPage that adds no members.
 */
package com.albevo.player.v2.business.media.model;

public class DefaultFeedPage extends FeedPage {
}
