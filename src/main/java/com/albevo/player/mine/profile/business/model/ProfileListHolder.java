/*
 * Holds a list of ProfileModel entries and implements MultiValue and TabMarker.
 */
package com.albevo.player.mine.profile.business.model;

import com.albevo.player.mine.login.business.model.ProfileModel;

import java.util.ArrayList;
import java.util.List;

import app.model.MultiValue;
import ui.tab.TabMarker;

public class ProfileListHolder implements MultiValue, TabMarker {

    /**
     * Starts as an empty ArrayList, so getList returns non-null until setList is given null.
     */
    private List<ProfileModel> list = new ArrayList<>();

    public List<ProfileModel> getList() {
        return list;
    }

    public void setList(List<ProfileModel> list) {
        this.list = list;
    }
}
