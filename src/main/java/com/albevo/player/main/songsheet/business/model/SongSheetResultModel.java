/*
 * Feed page subtype that adds no fields or behaviour of its own.
 */
package com.albevo.player.main.songsheet.business.model;

import feed.FeedPage;

public class SongSheetResultModel extends FeedPage {


}
