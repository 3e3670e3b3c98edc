/*
 * Holds a list of ProfileModel entries that starts as an empty ArrayList, so getList returns a
 * non-null list until setList stores another reference, which may be null.
 */
package com.albevo.player.mine.profile.business.model;

import androidx.annotation.Keep;

import com.albevo.player.mine.login.business.model.ProfileModel;

import java.util.ArrayList;
import java.util.List;

import model.BaseModel;

@Keep
public class MusicNoteFirstToThirdModel implements BaseModel {

    private List<ProfileModel> list = new ArrayList<>();

    public List<ProfileModel> getList() {
        return list;
    }

    public void setList(List<ProfileModel> list) {
        this.list = list;
    }
}
