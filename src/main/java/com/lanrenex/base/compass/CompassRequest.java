package com.lanrenex.base.compass;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One navigation request: where it comes from (a context, or a fragment for results), the uri it
 * opens, the extras handed to the target and the callbacks told how it went.
 */
public class CompassRequest {

    /** Receives the code of a request that could not be opened. */
    public interface ErrorHandler {
        void handleError(CompassRequest request, int code);
    }

    /** Receives the activity result of a request opened for a result. */
    public interface ResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final Context context;
    private final Fragment fragment;
    private final Uri uri;
    private final Bundle extras = new Bundle();
    int flags;
    int requestCode = -1;
    int enterAnim = -1;
    int exitAnim = -1;
    RouteCallback routeCallback;
    ResultCallback resultCallback;
    ErrorHandler errorHandler;

    public CompassRequest(Context context, String url) {
        this(context, null, url);
    }

    public CompassRequest(Fragment fragment, String url) {
        this(fragment.getContext(), fragment, url);
    }

    private CompassRequest(Context context, Fragment fragment, String url) {
        this.context = context;
        this.fragment = fragment;
        this.uri = url == null ? Uri.EMPTY : Uri.parse(url);
    }

    public Context getContext() {
        return context;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Bundle getBundle() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public RouteCallback getRouteCallback() {
        return routeCallback;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    /**
     * The key of the route table this request asks for: "/host/path" for a uri with a scheme
     * ("albevo://down/detail" gives "/down/detail"), the path otherwise.
     */
    public String getPath() {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (uri.getScheme() != null && uri.getAuthority() != null) {
            return "/" + uri.getAuthority() + path;
        }
        return path;
    }
}
