/*
 * Represents one task tab with its name, title and link. It is built either from a repository
 * TaskTab through the fromEntity methods or directly through the constructors.
 */
package com.albevo.player.v2.business.config.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.albevo.player.v2.repository.config.data.AppConfig.TaskTab;

public class TabInfo {

    private String link;
    private String title;
    private String tabName;

    public TabInfo() {

    }

    public static TabInfo fromEntity(@NonNull TaskTab entity) {
        TabInfo tabInfo = new TabInfo();
        tabInfo.link = entity.getLink();
        tabInfo.title = entity.getTitle();
        tabInfo.tabName = entity.getTabName();
        return tabInfo;
    }


    /**
     * Converts each entity in order. An empty input gives an empty list, and a null element would
     * fail inside fromEntity.
     */
    public static List<TabInfo> fromEntityList(@NonNull List<TaskTab> entity) {
        List<TabInfo> tabInfoList = new ArrayList<>();
        for (TaskTab item : entity) {
            tabInfoList.add(fromEntity(item));
        }
        return tabInfoList;
    }

    /**
     * The parameter order is tabName, title, link, which differs from the field order, so swapping
     * arguments silently mislabels the tab.
     */
    public TabInfo(String tabName, String title, String link) {
        this.link = link;
        this.title = title;
        this.tabName = tabName;
    }

    public String getLink() {
        return link;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTitle() {
        return title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
