package com.lanrenex.base.compass;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link CompassRequest} step by step and opens it with {@link #navigate()}.
 */
public class RouteBuilder extends CompassRequest {

    public RouteBuilder(Context context, String url) {
        super(context, url);
    }

    public RouteBuilder(Fragment fragment, String url) {
        super(fragment, url);
    }

    public RouteBuilder(Context context, Uri uri) {
        super(context, uri.toString());
    }

    public RouteBuilder withString(String key, String value) {
        getExtras().putString(key, value);
        return this;
    }

    public RouteBuilder putString(String key, String value) {
        return withString(key, value);
    }

    public RouteBuilder withParam(String key, String value) {
        return withString(key, value);
    }

    public RouteBuilder addParam(String key, String value) {
        return withString(key, value);
    }

    public RouteBuilder putParam(String key, String value) {
        return withString(key, value);
    }

    public RouteBuilder put(String key, String value) {
        return withString(key, value);
    }

    public RouteBuilder put(String key, boolean value) {
        return withBoolean(key, value);
    }

    public RouteBuilder withInt(String key, int value) {
        getExtras().putInt(key, value);
        return this;
    }

    public RouteBuilder putInt(String key, int value) {
        return withInt(key, value);
    }

    public RouteBuilder withLong(String key, long value) {
        getExtras().putLong(key, value);
        return this;
    }

    public RouteBuilder withBoolean(String key, boolean value) {
        getExtras().putBoolean(key, value);
        return this;
    }

    public RouteBuilder withSerializable(String key, Serializable value) {
        getExtras().putSerializable(key, value);
        return this;
    }

    public RouteBuilder putSerializable(String key, Serializable value) {
        return withSerializable(key, value);
    }

    public RouteBuilder putExtra(String key, Serializable value) {
        return withSerializable(key, value);
    }

    public RouteBuilder putBoolean(String key, boolean value) {
        return withBoolean(key, value);
    }

    /** Puts a Parcelable or Serializable value. */
    public RouteBuilder withObject(String key, Object value) {
        if (value instanceof Parcelable) {
            getExtras().putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            getExtras().putSerializable(key, (Serializable) value);
        }
        return this;
    }

    public RouteBuilder withList(String key, List<?> list) {
        getExtras().putSerializable(key, list == null ? null : new ArrayList<>(list));
        return this;
    }

    public RouteBuilder withFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public RouteBuilder addFlags(int flags) {
        return withFlags(flags);
    }

    public RouteBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public RouteBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public RouteBuilder withRequestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    public RouteBuilder requestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    public RouteBuilder w(int requestCode) {
        return setRequestCode(requestCode);
    }

    public RouteBuilder withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public RouteBuilder setRouteCallback(RouteCallback callback) {
        this.routeCallback = callback;
        return this;
    }

    public RouteBuilder withCallback(RouteCallback callback) {
        return setRouteCallback(callback);
    }

    public RouteBuilder setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
        return this;
    }

    public RouteBuilder setOnResultListener(ResultCallback callback) {
        return setResultCallback(callback);
    }

    public RouteBuilder setActivityResultListener(ResultCallback callback) {
        return setResultCallback(callback);
    }

    public RouteBuilder withResultCallback(ResultCallback callback) {
        return setResultCallback(callback);
    }

    public RouteBuilder onResult(ResultCallback callback) {
        return setResultCallback(callback);
    }

    public RouteBuilder q(ResultCallback callback) {
        return setResultCallback(callback);
    }

    public RouteBuilder setErrorHandler(ErrorHandler handler) {
        this.errorHandler = handler;
        return this;
    }

    public void navigate() {
        CompassRouter.dispatch(this);
    }

    public void start() {
        navigate();
    }

    public void open() {
        navigate();
    }
}
