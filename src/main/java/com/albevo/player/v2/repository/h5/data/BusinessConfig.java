package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

public class BusinessConfig implements HttpMarker {

    private static final long serialVersionUID = -1945166456720932431L;
    /**
     * Stays false unless the JSON sets it.
     */
    @JsonKey("enable")
    public boolean enable;
    @JsonKey("business_name")
    public String businessName;
    @JsonKey("over_business_name")
    public String overBusinessName;
}
