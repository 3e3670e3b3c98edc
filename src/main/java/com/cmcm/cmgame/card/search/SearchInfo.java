package com.cmcm.cmgame.card.search;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;

import json.JsonKey;

/**
 * 搜索关键词
 */
public class SearchInfo extends BaseCardDescInfo {

  // 搜索词
  @JsonKey("name")
  private String name;

  /**
   * Handed to SearchHotKey by the presenter whenever the card binds.
   */
  @JsonKey("hot_key")
  private String hot_key;

  public String getHotKey() {
    return hot_key;
  }

  public String getName() {
    return name;
  }
}
