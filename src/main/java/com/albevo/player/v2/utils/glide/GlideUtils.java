/*
 * Static facade over Glide's singleton, cache directories and request-manager lookups. Each with*
 * method passes its argument to the matching Glide.with overload and casts the returned manager to
 * GlideRequests. The cast succeeds only when Glide is configured to produce GlideRequests;
 * otherwise it throws ClassCastException. The init, setGlide and tearDown methods replace or clear
 * the global Glide instance and are meant for tests.
 */
package com.albevo.player.v2.utils.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

/**
 * Static helpers that delegate to Glide and return this app's request managers.
 */
public final class GlideUtils {

    /**
     * Private, so the class can't be instantiated.
     */
    private GlideUtils() {
    }

    @NonNull
    public static com.bumptech.glide.Glide getGlide(@NonNull Context context) {
        return com.bumptech.glide.Glide.get(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // The result may be null, so callers must check it before use.
        return com.bumptech.glide.Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getNamedPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return com.bumptech.glide.Glide.getPhotoCacheDir(context, cacheName);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
        // Builds the global Glide instance from the given builder.
        com.bumptech.glide.Glide.init(context, builder);
    }

    /**
     * A helper used only for testing.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlide(com.bumptech.glide.Glide glide) {
        // Installs an already built Glide as the global instance.
        com.bumptech.glide.Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Clears the global instance so the next lookup builds a new one.
        com.bumptech.glide.Glide.tearDown();
    }


    /**
     * @see #withContext(Context)
     * @see #withFragment(Fragment)
     */
    @NonNull
    public static GlideRequests withActivity(@NonNull Activity activity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }

    /**
     * @see #withActivity(Activity)
     * @see #withContext(Context)
     */
    @Deprecated
    @NonNull
    public static GlideRequests withFragment(@NonNull Fragment fragment) {
        // Takes the platform android.app.Fragment, which Android has deprecated;
        // withSupportFragment takes the androidx one.
        return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
    }

    /**
     * @see #withActivity(Activity)
     * @see #withFragment(Fragment)
     */
    @NonNull
    public static GlideRequests withContext(@NonNull Context context) {
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }

    /**
     * @see #withActivity(Activity)
     * @see #withFragment(Fragment)
     * @see #withContext(Context)
     */
    @NonNull
    public static GlideRequests withView(@NonNull View view) {
        // Glide ties the requests to the fragment or activity that contains the view.
        return (GlideRequests) com.bumptech.glide.Glide.with(view);
    }

    /**
     * @see #withFragment(Fragment)
     * @see #withActivity(Activity)
     * @see #withContext(Context)
     * @see #withView(View)
     * @see #withFragmentActivity(FragmentActivity)
     */
    @NonNull
    public static GlideRequests withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        // Requests made through this manager follow the fragment's lifecycle.
        return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
    }

    /**
     * @see #withActivity(Activity)
     * @see #withFragment(Fragment)
     * @see #withContext(Context)
     * @see #withView(View)
     * @see #withSupportFragment(androidx.fragment.app.Fragment)
     */
    @NonNull
    public static GlideRequests withFragmentActivity(
            @NonNull FragmentActivity fragmentActivity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragmentActivity);
    }

}
