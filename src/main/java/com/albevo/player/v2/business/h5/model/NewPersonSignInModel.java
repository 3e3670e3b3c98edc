package com.albevo.player.v2.business.h5.model;

import java.util.ArrayList;
import java.util.List;

import app.model.SourceSlot;
import com.albevo.player.v2.repository.h5.data.NewUserSignInWindow;

/**
 * The new user sign-in popup: its task (id and key), the texts it shows, the day rewards in its
 * grid, the link of its second button, and the ad whose video doubles the reward with the
 * business names it is tracked under.
 */
public class NewPersonSignInModel {
    private int id;
    private String taskKey;
    private String title;
    private String timeLimit;
    private String desc;
    private String taskDesc;
    private String taskDesc2;
    private String coinToCash;
    private String url;
    private String businessName;
    private String overBusinessName;
    private AdConfigModel adConfig;
    private List<SourceSlot> items = new ArrayList<>();

    public static NewPersonSignInModel fromEntity(NewUserSignInWindow entity) {
        NewPersonSignInModel model = new NewPersonSignInModel();
        model.id = entity.id;
        model.taskKey = entity.taskKey;
        model.title = entity.title;
        model.timeLimit = entity.timeLimit;
        model.desc = entity.desc;
        model.taskDesc = entity.taskDesc;
        model.taskDesc2 = entity.taskDesc2;
        model.coinToCash = entity.coinToCash;
        model.url = entity.url;
        model.businessName = entity.businessName;
        model.overBusinessName = entity.overBusinessName;
        if (entity.adConfig != null) {
            model.adConfig = AdConfigModel.fromEntity(entity.adConfig);
        }
        return model;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskDesc2() {
        return taskDesc2;
    }

    public void setTaskDesc2(String taskDesc2) {
        this.taskDesc2 = taskDesc2;
    }

    public String getCoinToCash() {
        return coinToCash;
    }

    public void setCoinToCash(String coinToCash) {
        this.coinToCash = coinToCash;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getOverBusinessName() {
        return overBusinessName;
    }

    public void setOverBusinessName(String overBusinessName) {
        this.overBusinessName = overBusinessName;
    }

    public AdConfigModel getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfigModel adConfig) {
        this.adConfig = adConfig;
    }

    public List<SourceSlot> getItems() {
        return items;
    }

    public void setItems(List<SourceSlot> items) {
        this.items = items;
    }
}
