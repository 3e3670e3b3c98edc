/*
 * Static helpers that start Glide image loads into ImageViews and into bitmap callbacks, each
 * pairing a fixed set of transforms, placeholders, cross-fade and disk caching. Nearly every
 * loader first checks the shared hasInit flag, which enable() sets, and the view's context, and
 * returns silently if either check fails. It then builds a RequestBuilder from GlideUtils and
 * passes it through showRequest, which ends in into(). Some requests attach a thumbnail request or
 * an error request, and some listeners start further loads once the first one succeeds. The
 * palette path goes further and feeds a colour taken from the image into a DetailPaintTarget.
 */
package com.albevo.player.v2.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.utils.LoginHelper;
import com.albevo.player.v2.utils.glide.transform.BlurBackgroundTransform;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.albevo.player.v2.utils.glide.transform.CornerTransform;
import com.albevo.player.v2.utils.glide.transform.CoverTransform;
import com.albevo.player.v2.utils.glide.transform.CustomTransform;
import com.albevo.player.v2.utils.glide.transform.OverlayTransform;
import com.albevo.player.v2.utils.glide.transform.RoundTransform;
import com.albevo.player.v2.widget.detail.DetailPaintTarget;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import app.util4.ScreenUtils;

public class GlideImageHelper {
    private static final String TAG = "Glider";
    /**
     * Shared gate for most loaders: false until enable() is called. No method here sets it back to
     * false, so once it is enabled it stays enabled for the life of the process.
     */
    private static boolean hasInit = false;

    /**
     * Receives only successful bitmap loads from loadBitmap. A failed load never reaches this
     * interface.
     */
    public interface BitmapCallback {
        void onBitmapReady(@NonNull Bitmap b, @Nullable Transition<? super Bitmap> transition);
    }

    /**
     * Used by loadBitmapWithError. It has the same success method as BitmapCallback, plus a
     * failure hook that gets the error drawable, which may be null.
     */
    public interface BitmapErrorCallback {
        void onBitmapReady(@NonNull Bitmap b, @Nullable Transition<? super Bitmap> transition);

        void onLoadFailed(@Nullable Drawable errorDrawable);
    }

    /**
     * Must run before the gated loaders do any work. Until it runs, those calls return without
     * loading anything and without reporting it.
     */
    public static void enable() {
        hasInit = true;
    }

    /**
     * 加载圆形头像（带边框）
     */
    public static void loadAvatarWithColor(ImageView view, String url) {
        // First step of a chain: this passes the avatar_border colour on, the next method adds the
        // default avatar, and loadBorderedCircle finally runs with a border width of 0.5f.
        loadAvatarWithBorderColor(view, url, AppContext2.getContext().getResources().getColor(R.color.avatar_border));
    }

    /**
     * 加载圆形头像（自定义边框颜色）
     */
    public static void loadAvatarWithBorderColor(ImageView view, String url, int borderColor) {
        loadAvatarWithDefault(view, url, R.drawable.icon_avatar_default, borderColor);
    }

    /**
     * 加载默认背景的圆形头像（带自定义边框）
     */
    public static void loadAvatarWithDefault(ImageView view, String url, int defID, int borderColor) {
        // The border width is fixed at 0.5f here. Callers that need a different width must call
        // loadBorderedCircle directly.
        loadBorderedCircle(view, url, defID, 0.5f, borderColor);
    }

    /**
     * 圆形边框加载，占位图使用相同的边框变换
     */
    public static void loadBorderedCircle(ImageView view, String url, int placeHolderResId, float borderWidth, int borderColor) {
        Context context = view.getContext();
        // If the method returns early, the view keeps whatever image it had before, because no
        // request is started to clear or replace it.
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        // The placeholder resource is loaded as a thumbnail request so it gets the same
        // RoundTransform as the main image. A plain placeholder() would not be transformed.
        // dontTransform first clears any transforms on the options, so only the RoundTransform
        // that follows is applied.
        RequestBuilder<Drawable> thumbnailRequest = GlideUtils
                .withView(view)
                .load(placeHolderResId)
                .apply(new RequestOptions()
                        .dontTransform()
                        .transform(new RoundTransform(borderWidth, borderColor)));

        // The main request uses the same border width and colour as the thumbnail, so the two
        // match when the cross-fade swaps them. The thumbnail is shown until the URL result
        // arrives.
        RequestBuilder<Drawable> mainRequest = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .transform(new RoundTransform(borderWidth, borderColor))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .thumbnail(thumbnailRequest);

        // The disk cache strategy is added here at the call site rather than in the builder chain.
        // The result is the same as setting it inside the chain.
        showRequest(view, mainRequest.diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    /**
     * 资源图片加载（带边框，默认头像占位）
     */
    public static void loadAvatarResource(ImageView imageView, int resId) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // The colour is read from the application context that AppContext2 returns, not from the
        // view's context.
        int color = ContextCompat.getColor(AppContext2.getContext(), R.color.avatar_border);

        RequestBuilder<Drawable> thumbnailRequest = GlideUtils
                .withView(imageView)
                .load(R.drawable.icon_avatar_default)
                .apply(new RequestOptions()
                        .dontTransform()
                        .transform(new RoundTransform(0.5F, color)));

        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(resId)
                .transform(new RoundTransform(0.5F, color))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .thumbnail(thumbnailRequest)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(imageView, request);
    }

    /**
     * 无边框圆形加载
     */
    public static void loadCircleAvatar(ImageView imageView, String url, int placeHolder) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // The thumbnail request uses CircleCrop, the same as the main request, so the placeholder
        // is also shown as a circle.
        RequestBuilder<Drawable> thumbnailRequest = GlideUtils
                .withView(imageView)
                .load(placeHolder)
                .apply(new RequestOptions()
                        .dontTransform()
                        .transform(new CircleCrop()));

        // This load calls into() directly instead of going through showRequest. Both end with the
        // request bound to imageView.
        GlideUtils.withContext(context)
                .asDrawable()
                .load(url)
                .transform(new CircleCrop())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .thumbnail(thumbnailRequest)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 无边框加载
     */
    public static void loadWithoutBorder(ImageView view, String url) {
        // A border width of 0 and a colour of 0 are passed to RoundTransform. This is still a
        // RoundTransform load, not an untransformed one.
        loadWithBorder(view, url, 0F, 0);
    }

    /**
     * 加载 feed 默认封面
     */
    public static void loadDefaultCover(@NonNull ImageView view, @NonNull String url) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // The same feed cover resource serves as both placeholder and error image, so a failed URL
        // leaves the default cover in the view. CoverTransform is applied only to the loaded URL
        // result.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .error(R.drawable.ic_feed_item_default_cover)
                .placeholder(R.drawable.ic_feed_item_default_cover)
                .transform(new CoverTransform())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(view, request);
    }

    /**
     * 加载圆角图片（带自定义边框）
     */
    public static void loadWithBorder(ImageView view, String url, float borderWidth, int borderColor) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // There is no asDrawable() call here. The builder type comes from what
        // GlideUtils.withContext(context).load returns.
        GlideUtils.withContext(context)
                .load(url)
                .transform(new RoundTransform(borderWidth, borderColor))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * 暂停图片加载
     */
    public static void pauseRequests(Context context) {
        // Checking isPaused first means a repeated call does nothing. Pausing holds back new
        // requests on the request manager that GlideUtils.withContext returns for this context,
        // until resumeRequests is called with a matching context.
        if (LoginHelper.isContextInvalid(context)) return;

        if (!GlideUtils.withContext(context).isPaused()) {
            GlideUtils.withContext(context).pauseRequests();
        }
    }

    /**
     * 继续图片加载
     */
    public static void resumeRequests(Context context) {
        // Unlike the loaders, pause and resume check only the context and ignore hasInit.
        if (LoginHelper.isContextInvalid(context)) return;

        // Resumes only when the request manager is paused, so calling this without an earlier
        // pause does nothing.
        if (GlideUtils.withContext(context).isPaused()) {
            GlideUtils.withContext(context).resumeRequests();
        }
    }

    /**
     * 不带占位图的加载
     */
    public static void loadAvatar(ImageView view, final String url) {
        // Passes resource id 0. Glide treats id 0 as having no placeholder and no error image, so
        // the view stays empty until the URL loads.
        loadCircleWithPlaceholder(view, url, 0);
    }

    /**
     * 默认头像加载
     */
    public static void loadDefaultAvatar(ImageView view, String url) {
        loadCircleAvatar(view, url, R.drawable.icon_avatar_default);
    }

    /**
     * 带占位符的图片加载
     */
    public static void loadCircleWithPlaceholder(ImageView view, final String url, int placeholderResId) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // The placeholderResId is used for both error() and placeholder(). A failed load therefore
        // leaves the same image that was shown while loading.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .error(placeholderResId)
                .placeholder(placeholderResId)
                .transform(new CenterCrop())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequestWithUrl(view, request, url);
    }

    /**
     * 6dp 圆角图片（默认头像占位）
     */
    public static void loadRoundedSmall(ImageView imageView, String url) {
        // The radius is 6dp converted to pixels by ScreenUtils, and the default avatar is used as
        // the placeholder.
        loadAvatarRounded(imageView, url, ScreenUtils.dpToPx(6.0F));
    }

    /**
     * 左右两侧可选圆角加载（6dp）
     */
    public static void loadWithSideCorners(ImageView imageView, String url, boolean leftCorner, boolean rightCorner) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        // The same 6dp pixel radius goes to CornerTransform, with two flags that choose the left
        // and right sides.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .transform(new CornerTransform(ScreenUtils.dpToPx(6.0F), leftCorner, rightCorner))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(imageView, request);
    }

    /**
     * 圆角图片加载（自定义）
     */
    public static void loadWithRadius(ImageView imageView, String url, float cornerRadius) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        // Glide applies the transforms in the order given: BlurBackgroundTransform first, then
        // RoundedCorners on its output. The float radius is truncated, so 6.7f becomes 6 pixels.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .transform(new BlurBackgroundTransform(), new RoundedCorners((int) cornerRadius))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(imageView, request);
    }

    /**
     * 指定角的圆角加载
     */
    public static void loadBlurWithCorners(ImageView imageView, String url, float cornerRadius,
                                           boolean lt, boolean rt, boolean rb, boolean lb) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        // The four booleans are passed to CornerTransform in the order lt, rt, rb, lb. The radius
        // is truncated to int here in the same way.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .transform(new BlurBackgroundTransform(), new CornerTransform((int) cornerRadius, lt, rt, rb, lb))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(imageView, request);
    }

    /**
     * 加载失败时改用资源图片
     */
    public static void loadBlurWithError(ImageView imageView, String url, int failImg) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .transform(new BlurBackgroundTransform())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());

        // A second request that is started only if the URL request fails. It loads the failImg
        // resource through the same BlurBackgroundTransform and cross-fade, so the fallback looks
        // like the main image.
        RequestBuilder<Drawable> errorRequest = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(failImg)
                .transform(new BlurBackgroundTransform())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());

        // error(errorRequest) attaches the fallback request. Both requests get
        // DiskCacheStrategy.ALL, set separately, because the error builder keeps its own options.
        showRequest(imageView, request.error(errorRequest.diskCacheStrategy(DiskCacheStrategy.ALL)).diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    /**
     * 圆角加载（不设置过渡动画）
     */
    public static void loadBlurRounded(ImageView imageView, String url, float cornerRadius) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        // Matches loadWithRadius except that no transition is set, so the result replaces the
        // previous image without a cross-fade.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .transform(new BlurBackgroundTransform(), new RoundedCorners((int) cornerRadius))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(imageView, request);
    }

    /**
     * 直播封面
     */
    public static void loadLiveRoomCover(ImageView imageView, String url, int color, float cornerRadius) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        // The live-room background resource is both placeholder and error image. CenterCrop runs
        // before RoundedCorners, so the corners are cut on the already-cropped bitmap.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .error(R.drawable.bg_feed_live_room)
                .placeholder(R.drawable.bg_feed_live_room)
                .transform(new CenterCrop(), new RoundedCorners((int) cornerRadius))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(imageView, request);
    }

    /**
     * 纯色圆角占位图加载
     */
    public static void loadRoundedWithColorPlaceholder(ImageView imageView, String url, int colorResId, float cornerRadius) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        // The placeholder is a GradientDrawable built in code, with the given colour and radius.
        // Its corners use the float radius, while RoundedCorners on the loaded image truncates it,
        // so 6.7f gives 6.7 for the placeholder and 6 for the image.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, colorResId));
        drawable.setCornerRadius(cornerRadius);

        // The same drawable instance is passed to both error() and placeholder().
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .error(drawable)
                .placeholder(drawable)
                .transform(new RoundedCorners((int) cornerRadius))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(imageView, request);
    }

    /**
     * 裁剪并圆角加载
     */
    public static void loadCroppedRounded(ImageView imageView, String url, float radius) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners((int) radius))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(imageView, request);
    }

    /**
     * 自定义占位符裁剪圆角
     */
    public static void loadCroppedRoundedWithPlaceholder(ImageView view, String url, int placeholderResId, float radius) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        // Truncated once and reused, so the thumbnail and the main request use exactly the same
        // integer radius.
        int radiusPx = (int) radius;
        // The placeholder is loaded as a thumbnail so it gets CenterCrop and the same rounded
        // corners. It also sets itself as its own placeholder while that thumbnail load is
        // running.
        RequestBuilder<Drawable> thumbnailRequest = GlideUtils.withView(view)
                .load(placeholderResId)
                .placeholder(placeholderResId)
                .apply(new RequestOptions()
                        .dontTransform()
                        .transform(new CenterCrop(), new RoundedCorners(radiusPx)));

        RequestBuilder<Drawable> request = GlideUtils.withContext(context)
                .asDrawable()
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(radiusPx))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .thumbnail(thumbnailRequest)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(view, request);
    }

    /**
     * 基础圆角加载
     */
    public static void loadRoundedWithPlaceholder(ImageView view, String url, float cornerRadius, int placeholderResId) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        int radiusPx = (int) cornerRadius;
        // This builder loads the placeholder resource, not the URL, and is attached below as the
        // thumbnail of the main request.
        RequestBuilder<Drawable> request = GlideUtils.withView(view)
                .load(placeholderResId)
                .error(placeholderResId)
                .placeholder(placeholderResId)
                .apply(new RequestOptions()
                        .dontTransform()
                        .transform(new CenterCrop(), new RoundedCorners(radiusPx)));

        // The placeholder thumbnail is cropped with CenterCrop, while the main image uses
        // BlurBackgroundTransform. Both use the same radiusPx, so their corners match.
        RequestBuilder<Drawable> mainRequest = GlideUtils.withContext(context)
                .asDrawable()
                .load(url)
                .transform(new BlurBackgroundTransform(), new RoundedCorners(radiusPx))
                .thumbnail(request);

        showRequest(view, mainRequest.diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    /**
     * Both wrappers delegate to loadRoundedWithPlaceholderId and differ only in which resource
     * they use as the placeholder and error image.
     */
    public static void loadRounded(ImageView view, String url, float radius) {
        loadRoundedWithPlaceholderId(view, url, R.drawable.bg_default, radius);
    }

    public static void loadAvatarRounded(ImageView imageView, String url, float radius) {
        loadRoundedWithPlaceholderId(imageView, url, R.drawable.icon_avatar_default, radius);
    }

    /**
     * The one placeholderResId serves as both placeholder and error image. CenterCrop runs first,
     * then RoundedCorners with the truncated radius.
     */
    public static void loadRoundedWithPlaceholderId(ImageView view, String url, int placeholderResId, float radius) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        RequestBuilder<Drawable> request = GlideUtils.withContext(context)
                .asDrawable()
                .load(url)
                .error(placeholderResId)
                .placeholder(placeholderResId)
                .transform(new CenterCrop(), new RoundedCorners((int) radius))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(view, request);
    }

    /**
     * This method checks only the context and not hasInit, so it also loads before enable() has
     * been called.
     */
    public static void loadResource(ImageView view, int id) {
        Context context = view.getContext();
        if (LoginHelper.isContextInvalid(context))
            return;

        // Loads a resource id with no transform and no transition, but still with
        // DiskCacheStrategy.ALL.
        showRequest(view, GlideUtils.withContext(context)
                .load(id)
                .diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public static void loadResourceCircle(ImageView imageView, int id) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // Only a cross-fade and a disk cache strategy are added. No circle transform is applied in
        // this chain.
        showRequest(imageView, GlideUtils.withContext(context)
                .load(id)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public static void loadResourceNoTransition(ImageView imageView, int id) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // dontTransform removes any transforms the builder would otherwise apply, so the resource
        // is shown as decoded. No disk cache strategy is set here.
        showRequest(imageView,
                GlideUtils
                        .withContext(context)
                        .asDrawable()
                        .load(id)
                        .dontTransform()
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()));
    }

    /**
     * The varargs transforms are passed on as one chain in argument order. An empty array means no
     * transforms are added.
     */
    public static void loadResourceWithTransforms(ImageView imageView, int id, Transformation<Bitmap>... transform) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(id)
                .transform(transform)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(imageView, request);
    }

    /**
     * path 为 assets 目录下的文件名
     */
    public static void loadAsset(ImageView imageView, String path) {
        // Passes null as the listener, so loadAssetGif runs with no callback.
        loadAssetGif(imageView, path, null);
    }

    public static void loadAssetGif(ImageView imageView, String path, RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable> listener) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // Uses Glide.with directly instead of GlideUtils, and decodes as a GIF. A non-GIF asset
        // will go through the listener's failure path.
        com.bumptech.glide.Glide
                .with(imageView.getContext())
                .asGif()
                .load(Uri.parse("file:///android_asset/" + path))
                .listener(listener)
                .into(imageView);
    }

    public static void loadWithAspectRatio(ImageView view, final String url, int width) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // The listener below resizes the view from the loaded image's shape. Both of its callbacks
        // return false, so Glide still delivers the image or the error to the view as usual.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .load(url)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                     Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            int w0 = resource.getIntrinsicWidth();
                            int h0 = resource.getIntrinsicHeight();
                            // A zero intrinsic size, which a drawable reports when it has no fixed
                            // size, skips the resize. This also prevents a division by zero.
                            if (w0 != 0 && h0 != 0) {
                                ViewGroup.LayoutParams params = view.getLayoutParams();
                                // width is treated as the reference height: new width = width * w0
                                // / h0, in integer math. For example, width 100 with a 300x200
                                // image gives 100*300/200 = 150. With 301x200 it gives 30100/200,
                                // which truncates to 150.
                                params.width = width * w0 / h0;
                                view.requestLayout();
                            }
                        }
                        return false;
                    }
                });

        showRequestWithUrl(view, request, url);
    }

    public static void loadWithDefaultPlaceholder(ImageView view, String url) {
        // Passes id 0, so Glide shows no placeholder and no error image.
        loadWithPlaceholderId(view, url, 0);
    }

    public static void loadWithTransforms(ImageView view, String url, Transformation<Bitmap>... transform) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .transform(transform)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(view, request);
    }

    public static void loadWithPlaceholderId(ImageView imageView, String url, int placeholder) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .error(placeholder)
                .placeholder(placeholder)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(imageView, request);
    }

    public static void loadWithDefaultRes(ImageView imageView, String url, int defaultResId) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        // This builder comes from GlideUtils.withView rather than withContext. It has no
        // transition and no disk cache strategy.
        GlideUtils
                .withView(imageView)
                .load(url)
                .error(defaultResId)
                .placeholder(defaultResId)
                .into(imageView);
    }

    /**
     * Two-stage load. First the URL is decoded as a Bitmap. A failure clears imageView to a
     * transparent oval. A success starts loadCircle on target, samples a palette colour for
     * detailPaintTarget, and then lets the SimpleTarget below reload the same URL into imageView
     * as a blurred, circle-cropped, overlaid image.
     */
    public static void loadPaletteBackground(ImageView imageView, ImageView target, DetailPaintTarget detailPaintTarget, String url) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context)) return;

        GlideUtils
                .withContext(context)
                .asBitmap()
                .load(url)
                .transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                     Target<Bitmap> target, boolean isFirstResource) {
                        // 0x00000000 is fully transparent ARGB, so after a failure the view shows
                        // nothing instead of a stale image.
                        imageView.setImageDrawable(
                                new ShapeBuilder.Builder(GradientDrawable.OVAL)
                                        .setSolidColor(0x00000000)
                                        .build()
                        );
                        return false;
                    }

                    // The Target parameter is named requestTarget so that target inside this
                    // method still means the ImageView argument. In onLoadFailed above, the
                    // parameter named target hides that ImageView.
                    @Override
                    public boolean onResourceReady(
                            Bitmap resource, Object model,
                            Target<Bitmap> requestTarget,
                            com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource
                    ) {
                        // The second image is started before palette generation and does not wait
                        // for it.
                        loadCircle(target, url);
                        // Palette needs a live bitmap. A recycled bitmap skips colour extraction,
                        // but the loads still go ahead.
                        if (resource != null && !resource.isRecycled()) {
                            // generate(listener) runs the analysis asynchronously and then calls
                            // back with the result. So detailPaintTarget changes colour some time
                            // after this method returns false.
                            Palette.from(resource).generate(palette -> {
                                applyPaletteColor(detailPaintTarget, palette);
                            });
                        }
                        return false;
                    }

                    private static void applyPaletteColor(
                            DetailPaintTarget detailPaintTarget,
                            Palette palette
                    ) {
                        if (palette == null) return;

                        // 优先使用柔和/暗色调
                        Palette.Swatch swatch = palette.getMutedSwatch();
                        // Fallback order: muted, dark muted, light muted, vibrant, dark vibrant,
                        // light vibrant. The first non-null swatch wins. If all six are null,
                        // setPaintColor is never called and the previous colour stays.
                        swatch = swatch != null ? swatch : palette.getDarkMutedSwatch();
                        swatch = swatch != null ? swatch : palette.getLightMutedSwatch();
                        swatch = swatch != null ? swatch : palette.getVibrantSwatch();
                        swatch = swatch != null ? swatch : palette.getDarkVibrantSwatch();
                        swatch = swatch != null ? swatch : palette.getLightVibrantSwatch();

                        if (swatch != null) {
                            // hsl[2] is lightness on a 0 to 1 scale. Values under 0.2 gain 0.2 and
                            // values over 0.8 lose 0.2. For example, 0.1 becomes 0.3, 0.9 becomes
                            // 0.7, and 0.5 is left unchanged.
                            float[] hsl = swatch.getHsl();
                            // 亮度过低或过高时向中间调整
                            if (hsl[2] < 0.2) {
                                hsl[2] += 0.2F;
                            } else if (hsl[2] > 0.8) {
                                hsl[2] -= 0.2F;
                            }

                            // HSLToColor turns the adjusted HSL back into an opaque ARGB int. Only
                            // lightness was changed, so the hue and saturation stay those of the
                            // swatch.
                            int lightColor = ColorUtils.HSLToColor(hsl);

                            // 应用调色后的颜色
                            detailPaintTarget.setPaintColor(lightColor);
                        }
                    }
                })
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    // This runs only because the listener returned false. The Bitmap it receives
                    // is ignored, and the URL is requested again as a Drawable with its own
                    // transforms.
                    @Override
                    public void onResourceReady(
                            @NonNull Bitmap resource,
                            @Nullable Transition<? super Bitmap> transition
                    ) {
                        // The blur radius is fixed at 20. Order matters: blur, then CircleCrop,
                        // then OverlayTransform on the circle. With DiskCacheStrategy.ALL, this
                        // second fetch of the same URL can be served from the disk cache.
                        RequestBuilder<Drawable> request = GlideUtils
                                .withContext(context)
                                .asDrawable()
                                .load(url)
                                .transform(
                                        new BlurBackgroundTransform(20),
                                        new com.bumptech.glide.load.resource.bitmap.CircleCrop(),
                                        new OverlayTransform()
                                )
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .diskCacheStrategy(DiskCacheStrategy.ALL);

                        applyRequest(imageView, request);
                    }
                });
    }

    /**
     * Despite the name, this load applies only BlurBackgroundTransform. It is used as the second
     * image by loadPaletteBackground and loadVideoCover.
     */
    public static void loadCircle(ImageView imageView, String url) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .transform(new BlurBackgroundTransform())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(imageView, request);
    }

    /**
     * Loads a circle-cropped cover into imageView with the video default cover as placeholder and
     * error image. Only after it succeeds does it start loadCircle on the second view.
     */
    public static void loadVideoCover(ImageView imageView, ImageView target, String url) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .error(R.drawable.ic_video_default_cover)
                .placeholder(R.drawable.ic_video_default_cover)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                     Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> requestTarget, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // Here target means the ImageView argument, because the listener's Target
                        // parameter is named requestTarget. A failed cover load never starts this
                        // second load.
                        loadCircle(target, url);
                        return false;
                    }
                });

        showRequest(imageView, request);
    }

    /**
     * The single place where a Drawable builder is bound to its view. Calling into() starts the
     * request, and Glide replaces any earlier request that was already on that view.
     */
    private static void showRequest(ImageView imageView, RequestBuilder<Drawable> request) {
        request.into(imageView);
    }

    public static void loadWithPlaceholderTransformations(ImageView view, String url, int placeholderResId, Transformation<Bitmap>... transform) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .error(placeholderResId)
                .placeholder(placeholderResId)
                .transform(transform)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(view, request);
    }

    /**
     * Delivers a full decoded Bitmap to the callback. Failures are not reported, and a null
     * callback just discards the result.
     */
    public static void loadBitmap(Context context, String url, BitmapCallback callback) {
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        GlideUtils
                .withContext(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    // Empty, so nothing is released when the load is cleared. The callback owner
                    // keeps whatever Bitmap it was given, without being told.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                  @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onBitmapReady(resource, transition);
                        }
                    }
                });
    }

    /**
     * Same as loadBitmap, but failures are passed on through callback.onLoadFailed.
     */
    public static void loadBitmapWithError(Context context, String url, BitmapErrorCallback callback) {
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        GlideUtils
                .withContext(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                  @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onBitmapReady(resource, transition);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The super call runs first, and then the callback receives Glide's error
                        // drawable, which is null when the request set none.
                        super.onLoadFailed(errorDrawable);

                        if (callback != null) {
                            callback.onLoadFailed(errorDrawable);
                        }
                    }
                });
    }

    /**
     * 选择器背景加载，两张图都加载完成后设置 StateListDrawable
     */
    public static void loadStateSelectorBackground(
            final ImageView imageView,
            final String selectedImgUrl,
            final String unselectedImgUrl,
            final Drawable defaultDrawable
    ) {
        // This method checks neither hasInit nor the context, so it starts both loads right away.
        final Context context = imageView.getContext();

        // Shared between the two anonymous targets. Each success fills its slot and then checks
        // the other slot, so whichever load finishes second builds the background. Glide delivers
        // both results on the main thread.
        final Drawable[] resources = {null, null}; // [0]=normal, [1]=selected

        // 加载选中状态图片
        GlideUtils.withContext(context)
                .asDrawable()
                .load(selectedImgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(
                            @NonNull Drawable resource,
                            @Nullable Transition<? super Drawable> transition
                    ) {
                        resources[1] = resource;
                        if (resources[0] != null) {
                            // 两个资源都已准备就绪，设置背景
                            StateListDrawable background = new StateListDrawable();
                            // The selected state must be added before the empty state set. An
                            // empty set matches any state, and StateListDrawable uses the first
                            // match, so reversing the order would hide the selected image.
                            background.addState(new int[]{android.R.attr.state_selected}, resource);
                            background.addState(new int[]{}, resources[0]);
                            imageView.setBackground(background);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The condition checks the view's foreground drawable, but the fallback
                        // goes to the background. One failed URL leaves the array incomplete, so
                        // the StateListDrawable is never built.
                        if (imageView.getDrawable() == null) {
                            imageView.setBackground(defaultDrawable);
                        }
                    }
                });

        // 加载未选中状态图片
        GlideUtils.withContext(context)
                .asDrawable()
                .load(unselectedImgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(
                            @NonNull Drawable resource,
                            @Nullable Transition<? super Drawable> transition
                    ) {
                        // Mirror of the selected target: it stores slot 0 and builds the
                        // background only if slot 1 has already arrived.
                        resources[0] = resource;
                        if (resources[1] != null) {
                            // 两个资源都已准备就绪，设置背景
                            StateListDrawable background = new StateListDrawable();
                            background.addState(new int[]{android.R.attr.state_selected}, resources[1]);
                            background.addState(new int[]{}, resource);
                            imageView.setBackground(background);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (imageView.getDrawable() == null) {
                            imageView.setBackground(defaultDrawable);
                        }
                    }
                });
    }

    /**
     * 将DrawableRequest应用到ImageView上
     */
    static void applyRequest(ImageView imageView, RequestBuilder request) {
        // Takes a raw RequestBuilder so that loadPaletteBackground's typed builder can be passed
        // through to showRequest.
        showRequest(imageView, request);
    }

    public static void loadWithTransformAndPlaceholder(ImageView view, String url, Transformation<Bitmap> transform, int placeholderResId) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // Takes one transform instead of varargs. The placeholder id is used for both the
        // placeholder and the error image.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .error(placeholderResId)
                .placeholder(placeholderResId)
                .transform(transform)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(view, request);
    }

    /**
     * @param sizeMultiplier 0-1之间
     */
    public static void loadWithSizeMultiplier(ImageView view, String url, float sizeMultiplier) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // thumbnail(sizeMultiplier) also loads the same URL at that fraction of the target size
        // and shows it first. For example, 0.25 on a 400x400 view gives a 100x100 preview.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .thumbnail(sizeMultiplier)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());

        showRequest(view, request);
    }

    public static void loadSkipMemoryCache(ImageView view, String url) {
        Context context = view.getContext();
        if (LoginHelper.isContextInvalid(context))
            return;

        // Skips the in-memory cache while keeping DiskCacheStrategy.ALL, so each call decodes the
        // image again, from disk when it is cached there. Like loadResource, it ignores hasInit.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .load(url)
                .skipMemoryCache(true)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(view, request);
    }

    /**
     * 模糊加载（请求参数单独构建）
     */
    public static void loadBlurWithOptions(ImageView view, String url, int blurRadius, int onFailResId) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // The options are built separately and applied in one step. The size is fixed at 150x150
        // before the blur, and there is no cross-fade, unlike loadBlurSmall.
        RequestOptions options = new RequestOptions()
                .error(onFailResId)
                .placeholder(onFailResId)
                .override(150, 150)
                .skipMemoryCache(false)
                .transform(new BlurBackgroundTransform(blurRadius))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(view, GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .apply(options));
    }

    /**
     * 模糊加载（150x150）
     */
    public static void loadBlurSmall(ImageView view, String url, int blurRadius, int onFailResId) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // Same options as loadBlurWithOptions, set inline, plus a cross-fade transition.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .skipMemoryCache(false)
                .override(150, 150)
                .error(onFailResId)
                .placeholder(onFailResId)
                .transform(new BlurBackgroundTransform(blurRadius))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(view, request);
    }

    /**
     * 模糊加载
     */
    public static void loadBlur(ImageView view, String url, int blurRadius, int onFailResId) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // Has no size override, so the blur runs at the size Glide chooses for the view.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .skipMemoryCache(false)
                .error(onFailResId)
                .placeholder(onFailResId)
                .transform(new BlurBackgroundTransform(blurRadius))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(view, request);
    }

    public static void loadWithListenerOnly(ImageView view, String url, RequestListener<Drawable> listener) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // addListener adds this listener to any listeners already on the builder, where listener()
        // replaces them. The request gets no transform and no cache strategy here.
        GlideUtils
                .withView(view)
                .load(url)
                .addListener(listener)
                .into(view);
    }

    public static void loadWithPlaceholderDrawable(ImageView imageView, String url, Drawable placeHolder) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // The caller's Drawable is both placeholder and error image. A null Drawable simply means
        // neither is shown.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .error(placeHolder)
                .placeholder(placeHolder)
                .transform(new CenterCrop())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(
                        new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true)
                ))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequestWithUrl(imageView, request, url);
    }

    public static void loadWithDrawablePlaceholderDefaultTransition(ImageView imageView, String url, Drawable placeHolder) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .error(placeHolder)
                .placeholder(placeHolder)
                .transform(new CenterCrop())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequestWithUrl(imageView, request, url);
    }

    public static void loadWithListener(ImageView view, String url, RequestListener<Drawable> listener) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(url)
                .transform(new BlurBackgroundTransform())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .addListener(listener)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(view, request);
    }

    public static void loadWithCurrentAsPlaceholder(ImageView view, String url) {
        Context context = view.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // A copy of the image currently shown becomes both placeholder and error image, so the old
        // picture stays visible during the load and after a failure. If it cannot be copied, null
        // is passed and no placeholder is used.
        Drawable current = getCurrentDrawableCopy(view);
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .error(current)
                .placeholder(current)
                .load(url)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequestWithUrl(view, request, url);
    }

    /**
     * Passes only view and request on to showRequest.
     */
    private static void showRequestWithUrl(ImageView view, RequestBuilder<Drawable> request, String url) {
        showRequest(view, request);
    }

    public static void loadObject(ImageView imageView, Object object) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // load(Object) accepts any model Glide has a loader for, such as a Uri, File or resource
        // id. Which one is used depends on the object's type.
        RequestBuilder<Drawable> request = GlideUtils
                .withContext(context)
                .asDrawable()
                .load(object)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        showRequest(imageView, request);
    }

    public static void loadWithOptionalListener(ImageView imageView, String url, RequestListener<Drawable> listener) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        // A null listener sends the call to loadWithCustomTransform, which runs the same hasInit
        // and context checks again before loading.
        if (listener == null) {
            loadWithCustomTransform(imageView, url);
        } else {
            // The same chain as loadWithCustomTransform, with the listener added before into().
            GlideUtils.withView(imageView).load(url).transform(new CustomTransform())
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .addListener(listener).into(imageView);
        }
    }

    public static void loadWithCustomTransform(ImageView imageView, String url) {
        Context context = imageView.getContext();
        if (!hasInit || LoginHelper.isContextInvalid(context))
            return;

        GlideUtils.withView(imageView).load(url).transform(new CustomTransform())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    // region 基础功能
    private static Drawable getCurrentDrawableCopy(ImageView imageView) {
        // Glide's cross-fade leaves a TransitionDrawable on the view. Layer 1 is the image that
        // was faded in, so that layer is the one copied.
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable transition = (TransitionDrawable) drawable;
            if (transition.getNumberOfLayers() > 1) {
                drawable = transition.getDrawable(1);
            }
        }

        Bitmap originBm = null;
        // Only bitmap-backed drawables can be copied. Colour, shape and GIF drawables give a null
        // result.
        if (drawable instanceof BitmapDrawable) {
            originBm = ((BitmapDrawable) drawable).getBitmap();
        }

        // 这么写是有用的，就是为了copy一份当前的drawable
        if (originBm != null) {
            // The copy keeps the bitmap's config and mutability. Because the placeholder owns this
            // separate Bitmap, it is not tied to the original, which Glide may recycle or reuse
            // when the view's next request replaces it.
            Bitmap copy = originBm.copy(originBm.getConfig(), originBm.isMutable());
            return new BitmapDrawable(imageView.getResources(), copy);
        }

        return null;
    }
    // endregion
}
