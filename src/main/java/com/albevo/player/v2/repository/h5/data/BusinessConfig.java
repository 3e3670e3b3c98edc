/*
 * Gson-mapped switch for a named business entry: an enable flag plus two names read from
 * business_name and over_business_name. An absent enable key leaves it false.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class BusinessConfig implements HttpMarker {

    private static final long serialVersionUID = -1945166456720932431L;
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("business_name")
    public String businessName;
    @SerializedName("over_business_name")
    public String overBusinessName;
}
