/*
 * Gson-mapped description of the search card: name supplies the hint shown in the box, and hot_key
 * is the keyword passed on to SearchHotKey.
 */
package com.cmcm.cmgame.card.search;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索关键词
 */
public class SearchInfo extends BaseCardDescInfo {

  // 搜索词
  @SerializedName("name")
  private String name;

  @SerializedName("hot_key")
  private String hot_key;

  public String getHotKey() {
    return hot_key;
  }

  public String getName() {
    return name;
  }
}
