package com.albevo.player.v2.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n_2;
import com.bumptech.glide.load.resource.bitmap.p_2;
import com.bumptech.glide.request.h_2;

/**
 * Request options whose builder methods return this type.
 */
public final class GlideRequestOptions extends h_2 implements Cloneable {
    /**
     * Static shared instances, each built lazily on first request and then returned to every later
     * caller.
     */
    private static GlideRequestOptions centerCropOptions;
    private static GlideRequestOptions centerInsideOptions;
    private static GlideRequestOptions circleCropOptions;
    private static GlideRequestOptions fitCenterOptions;
    private static GlideRequestOptions dontAnimateOptions;
    private static GlideRequestOptions dontTransformOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions dontAnimateOptions() {
        if (dontAnimateOptions == null) {
            // Built once. Later calls return this same object rather than a new one.
            dontAnimateOptions = new GlideRequestOptions().k().c();
        }
        return dontAnimateOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions centerCropOptions() {
        if (centerCropOptions == null) {
            // Same lazy, build-once pattern as dontAnimateOptions.
            centerCropOptions = new GlideRequestOptions().B().c();
        }
        return centerCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions fitCenterOptions() {
        if (fitCenterOptions == null) {
            // Same build-once pattern, and shared across all callers.
            fitCenterOptions = new GlideRequestOptions().s().c();
        }
        return fitCenterOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions centerInsideOptions() {
        if (centerInsideOptions == null) {
            // Same build-once pattern, and shared across all callers.
            centerInsideOptions = new GlideRequestOptions().t().c();
        }
        return centerInsideOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions dontTransformOptions() {
        if (dontTransformOptions == null) {
            // Same build-once pattern, and shared across all callers.
            dontTransformOptions = new GlideRequestOptions().i().c();
        }
        return dontTransformOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions circleCropOptions() {
        if (circleCropOptions == null) {
            // Same build-once pattern, and shared across all callers.
            circleCropOptions = new GlideRequestOptions().j().c();
        }
        return circleCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withSizeMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Unlike the cached options above, every with... factory from here down returns a new
        // instance on each call. sizeMultiplier is annotated to lie in 0.0 to 1.0.
        return new GlideRequestOptions().F0(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withSkipMemoryCache(boolean skipMemoryCache) {
        return new GlideRequestOptions().G0(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withResourceClass(@NonNull Class<?> resourceClass) {
        return new GlideRequestOptions().p(resourceClass);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withTimeout(@IntRange(from = 0) int timeout) {
        // timeout is annotated as non-negative.
        return new GlideRequestOptions().I0(timeout);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withDiskCacheStrategy(@NonNull j_2 diskCacheStrategy) {
        return new GlideRequestOptions().r(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withDownsampleStrategy(@NonNull p_2 strategy) {
        return new GlideRequestOptions().u(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        return new GlideRequestOptions().v(format);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withEncodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // quality is annotated to lie in 0 to 100, for example 90.
        return new GlideRequestOptions().w(quality);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withPlaceholderResource(@DrawableRes int resourceId) {
        return new GlideRequestOptions().x(resourceId);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withPlaceholderDrawable(@Nullable Drawable drawable) {
        return new GlideRequestOptions().y(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withDecodeFormat(@NonNull com.bumptech.glide.load.b_2 format) {
        return new GlideRequestOptions().C(format);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withFrame(@IntRange(from = 0) long frameTimeMicros) {
        // frameTimeMicros is annotated as non-negative.
        return new GlideRequestOptions().D(frameTimeMicros);
    }

    @CheckResult
    @NonNull
    public static <T> GlideRequestOptions withOption(@NonNull i_2<T> option,
                                                     @NonNull T value) {
        // The value's type is tied to the option's type parameter, so mismatched pairs fail to
        // compile.
        return new GlideRequestOptions().D0(option, value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withOverrideSize(int size) {
        // Single size argument, unlike withOverrideDimensions, which takes width and height
        // separately.
        return new GlideRequestOptions().u0(size);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withOverrideDimensions(
            int width,
            int height) {
        return new GlideRequestOptions().v0(width, height);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withErrorResource(@DrawableRes int resourceId) {
        return new GlideRequestOptions().w0(resourceId);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withErrorDrawable(@Nullable Drawable drawable) {
        return new GlideRequestOptions().x0(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withTransformation(
            @NonNull n_2<Bitmap> transformation) {
        return new GlideRequestOptions().J0(transformation);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withPriority(@NonNull com.bumptech.glide.i_2 priority) {
        return new GlideRequestOptions().y0(priority);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withSignature(@NonNull g_2 signature) {
        return new GlideRequestOptions().E0(signature);
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        // Cast of the superclass clone so callers keep this type.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions G0(boolean sizeMultiplier) {
        // Each override from here on only casts the superclass result. Chained calls keep
        // returning GlideRequestOptions, so subclass methods stay reachable in a chain.
        return (GlideRequestOptions) super.G0(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions p(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.p(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions H0(@Nullable Resources.Theme theme) {
        return (GlideRequestOptions) super.H0(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions I0(@IntRange(from = 0) int timeout) {
        return (GlideRequestOptions) super.I0(timeout);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions r(@NonNull j_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.r(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions J0(@NonNull n_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.J0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions s() {
        return (GlideRequestOptions) super.s();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions M0(@NonNull Class<Y> resourceClass,
                                                           @NonNull n_2<Y> transformation) {
        // Resource class and transformation share type parameter Y, so they must agree at compile
        // time.
        return (GlideRequestOptions) super.M0(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions t() {
        return (GlideRequestOptions) super.t();
    }

    @SafeVarargs
    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions O0(@NonNull n_2<Bitmap>... transformations) {
        return (GlideRequestOptions) super.O0(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions u(@NonNull p_2 strategy) {
        return (GlideRequestOptions) super.u(strategy);
    }

    @SafeVarargs
    @Deprecated
    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions P0(@NonNull n_2<Bitmap>... transformations) {
        return (GlideRequestOptions) super.P0(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions Q0(boolean useAnimationPool) {
        return (GlideRequestOptions) super.Q0(useAnimationPool);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions v(@NonNull Bitmap.CompressFormat compressFormat) {
        return (GlideRequestOptions) super.v(compressFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions R0(boolean retrieveFromCache) {
        return (GlideRequestOptions) super.R0(retrieveFromCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions w(@IntRange(from = 0, to = 100) int quality) {
        return (GlideRequestOptions) super.w(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions x(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.x(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions y(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.y(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions z(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.z(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions A(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.A(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions B() {
        return (GlideRequestOptions) super.B();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions C(@NonNull com.bumptech.glide.load.b_2 decodeFormat) {
        return (GlideRequestOptions) super.C(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions D(@IntRange(from = 0) long frameTimeMicros) {
        return (GlideRequestOptions) super.D(frameTimeMicros);
    }

    @Override
    @NonNull
    public GlideRequestOptions k0() {
        return (GlideRequestOptions) super.k0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions l0(boolean clearOnStop) {
        return (GlideRequestOptions) super.l0(clearOnStop);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions m0() {
        return (GlideRequestOptions) super.m0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions n0() {
        return (GlideRequestOptions) super.n0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions o0() {
        return (GlideRequestOptions) super.o0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions p0() {
        return (GlideRequestOptions) super.p0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions r0(@NonNull n_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.r0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions t0(@NonNull Class<Y> resourceClass,
                                                        @NonNull n_2<Y> transformation) {
        // Y ties the resource class to the transformation, as in M0.
        return (GlideRequestOptions) super.t0(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions u0(int overrideSize) {
        return (GlideRequestOptions) super.u0(overrideSize);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions v0(int width, int height) {
        return (GlideRequestOptions) super.v0(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions w0(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.w0(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions x0(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.x0(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b(@NonNull com.bumptech.glide.request.a_2<?> o) {
        return (GlideRequestOptions) super.b(o);
    }

    @Override
    @NonNull
    public GlideRequestOptions c() {
        // Also without @CheckResult. The cached static options above call this last, on the
        // freshly built instance.
        return (GlideRequestOptions) super.c();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions y0(@NonNull com.bumptech.glide.i_2 priority) {
        return (GlideRequestOptions) super.y0(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions D0(@NonNull i_2<Y> option,
                                                        @NonNull Y value) {
        // Y ties the option to its value, matching withOption.
        return (GlideRequestOptions) super.D0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions E0(@NonNull g_2 signature) {
        return (GlideRequestOptions) super.E0(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions k() {
        return (GlideRequestOptions) super.k();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions F0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Same 0.0 to 1.0 annotation as withSizeMultiplier, which calls this.
        return (GlideRequestOptions) super.F0(sizeMultiplier);
    }
}
