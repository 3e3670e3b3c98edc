package com.lanrenex.base.compass;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * For links of one app scheme ("scheme://host/path?k=v"), or with a null scheme for the plain route
 * paths ("/path?k=v"): hands the link's query parameters to the page as string extras (extras
 * already set on the request win), then lets the route table open the path.
 */
public class SchemeInterceptor extends CompassInterceptor {

    private final String scheme;

    public SchemeInterceptor(String scheme) {
        this.scheme = scheme;
    }

    @Override
    protected boolean intercept(@NonNull CompassRequest request) {
        Uri uri = request.getUri();
        if (uri == null || !Objects.equals(scheme, uri.getScheme()) || uri.isOpaque()) {
            return false;
        }
        Bundle extras = request.getExtras();
        for (String key : uri.getQueryParameterNames()) {
            if (!extras.containsKey(key)) {
                extras.putString(key, uri.getQueryParameter(key));
            }
        }
        return false;
    }
}
