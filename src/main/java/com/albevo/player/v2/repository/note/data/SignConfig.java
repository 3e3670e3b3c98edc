package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignConfig implements HttpMarker {

    private static final long serialVersionUID = 1664061321099252873L;
    /**
     * Bound to continuous_sign_in_days. It holds boxed Integers, so an entry may be null.
     */
    @SerializedName("continuous_sign_in_days")
    private List<Integer> signConfig;

    public List<Integer> getSignConfig() {
        return signConfig;
    }
}
