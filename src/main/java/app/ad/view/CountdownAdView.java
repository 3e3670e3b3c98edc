/*
 * Shows a countdown ad inside a given container and runs it until the countdown ends or the
 * progress ring is tapped. The constructor inflates the layout and sets up a circular progress
 * ring. It then builds a CountDownTimer and a reverse ValueAnimator, both lasting
 * model.getCountdown() milliseconds, and adds the view to the container. Glide loads the image
 * only for the "picture" resource type. Timer and animator start only once that image is ready,
 * which also fires onShow, reports exposure and enables clicks on the image. release cancels and
 * clears both, then calls onVideoComplete.
 */
package app.ad.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.albevo.combine.utils.DebouncedClickListener;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.combine.widget.PathProgressView;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import util.StringUtils;
import ad.loader.ResIds;
import ad.report2.AdReportFacade;
import app.ad.model.AdCountdownInfo;
import app.ad.callback2.AdListener2;
import app.ad.callback2.VideoAdListener;
import ad.download.AdClickHandler;
import ad.download.ClickReport;
import app.util4.ScreenUtils;

public class CountdownAdView extends AdClickHandler<AdCountdownInfo> {
    public final ViewGroup container;
    public final VideoAdListener adListener;

    public View rootView;
    public PathProgressView progressView;
    public TextView countdownText;

    public CountDownTimer countDownTimer;
    public ValueAnimator progressAnimator;

    /**
     * Set by the first onAdClick, so the click is reported once per view, while onClick and
     * handleClick run on every tap.
     */
    public boolean clicked;

    public CountdownAdView(@NonNull ViewGroup container, AdCountdownInfo model, VideoAdListener adListener) {
        super(model);
        this.container = container;
        this.adListener = adListener;
        Context context = container.getContext();
        initView(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView(Context context) {
        // Inflated without a parent; it is added to the container only after the timer and
        // animator exist.
        rootView = LayoutInflater.from(context).inflate(ResIds.LayoutRes2.ad_countdown, null);
        progressView = rootView.findViewById(ResIds.IdRes2.progress_view);
        ImageView iv = rootView.findViewById(ResIds.IdRes2.ad_image);
        countdownText = rootView.findViewById(ResIds.IdRes2.countdown_text);
        // Tapping the progress ring ends the ad early through the same release path the timer uses
        // when it finishes.
        progressView.setOnClickListener(new DebouncedClickListener(300L) {
            @Override
            public void hookClick(View v) {
                release(CountdownAdView.this);
            }
        });

        int progressSize = ScreenUtils.dpToPx(3.0F);
        int size = ScreenUtils.dpToPx(41.0F);
        // Draws a full circle from the top (-90 degrees), inset by half of progressSize so the
        // stroke stays inside the view; 3 dp gives a 1.5 dp inset on every side.
        progressView.setCallback((path, view) -> {
            float edgeSize = (progressSize * 1F) / 2;
            path.addArc(edgeSize, edgeSize, view.getWidth() - edgeSize, view.getHeight() - edgeSize, -90, 360);
        });
        progressView.setColorId(ResIds.ColorRes2.progress_color);
        progressView.setRadius(progressSize);
        Drawable bg = new ShapeBuilder.Builder(GradientDrawable.OVAL)
                .setSolidColor(ContextCompat.getColor(context, ResIds.ColorRes2.progress_background))
                .setSize(size, size)
                .build();
        progressView.setBackground(bg);

        // onTick is empty, so the 500 ms interval has no visible effect; only onFinish matters,
        // and it releases the view.
        countDownTimer = new CountDownTimer(model.getCountdown(), 500) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                release(CountdownAdView.this);
            }
        };
        // Runs from 1 down to 0 over the timer's duration, so the ring empties as time runs out;
        // the default easing is symmetric, so a 5000 ms countdown shows 0.5 at 2500 ms.
        progressAnimator = ValueAnimator.ofFloat(1F, 0F).setDuration(model.getCountdown());
        progressAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            progressView.setProgress(value);
        });
        container.addView(rootView);

        // Any other resource type reports error 4002, and the timer and animator are never
        // started.
        if (StringUtils.equals(model.getResourceType(), "picture")) {
            Glide.with(context)
                    .asDrawable()
                    .load(model.getResourceUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            VideoAdListener callback = adListener;
                            if (callback != null) {
                                callback.onError(4002, e.getMessage());
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The countdown starts here, not at construction, so a slow image load
                            // does not shorten the display time.
                            onImageShown(iv);
                            return false;
                        }
                    }).into(iv);
        } else {
            AdListener2 adListener2 = adListener;
            if (adListener2 != null) {
                adListener2.onError(4002, "resource type mismatch");
            }
        }

        // Runs whether or not the image loads, so in hot-area modes 2 and 3 the click area
        // responds even before onImageShown.
        showSkipArea();
    }

    private void onImageShown(ImageView iv) {
        countdownText.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        countDownTimer.start();
        progressAnimator.start();

        AdListener2 adListener2 = adListener;
        if (adListener2 != null) {
            adListener2.onShow();
        }

        //曝光上报
        AdReportFacade.reportExposure(model, rootView);

        // In hot-area mode 3, touches on the image are not consumed, which leaves clicks to the
        // area set up in showSkipArea. In every other mode, a touch on the image counts as an ad
        // click and clears any pending mistaken-click flag on the model.
        ViewAdUtil.setTouchHandler(iv, click -> {
            if (model.getAdvHotArea() == 3) {
                return false;
            }
            onAdClick(iv, click);
            if (model.isMistakenClick()) {
                model.setMistakenClick(false);
            }
            return true;
        });
    }

    public final void onAdClick(View view, ClickReport click) {
        AdListener2 adListener2 = adListener;
        if (adListener2 != null) {
            adListener2.onClick();
        }

        handleClick(view, click);

        if (!clicked) {
            clicked = true;
            AdReportFacade.reportClick(model, view, click);
        }
    }

    /**
     * Modes 2 and 3 show an extra rounded click area. Mode 2 keeps the image clickable as well,
     * while mode 3 makes this area the only clickable part; other modes leave it hidden.
     */
    public final void showSkipArea() {
        int advHotArea = model.getAdvHotArea();
        if (advHotArea == 2 || advHotArea == 3) {
            RelativeLayout ll = rootView.findViewById(ResIds.IdRes2.click_area);
            Drawable gd = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                    .setCornerRadius(ScreenUtils.dpToPx(73.0F))
                    .setSolidColor(Color.parseColor("#66000000"))
                    .build();
            ll.setBackground(gd);
            ll.setVisibility(View.VISIBLE);
            ViewAdUtil.setTouchHandler(ll, click -> {
                onAdClick(ll, click);
                return true;
            });
        }
    }

    /**
     * Null checks make a second call, such as a tap after the timer finished, skip the cancels,
     * but each call still invokes onVideoComplete.
     */
    public static void release(CountdownAdView adView) {
        if (adView.countDownTimer != null) {
            adView.countDownTimer.cancel();
            adView.countDownTimer = null;
        }

        if (adView.progressAnimator != null) {
            adView.progressAnimator.cancel();
            adView.progressAnimator = null;
        }

        VideoAdListener adListener = adView.adListener;
        if (adListener != null) {
            adListener.onVideoComplete();
        }
    }
}
