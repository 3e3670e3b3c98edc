/*
 * Builds a centered popup ad that back presses and outside touches cannot cancel, from an ad
 * config and a filled ad card. The constructor runs setupWindow, which styles the window and picks
 * a layout by interstitial style and ad source. It then calls bindViews and loadImages, and
 * loadImages fills media, text and icon and ends by handing the container and click views to
 * CloseListener.onExposed, all before the constructor returns. Closing goes through cancel(),
 * whose cancel listener stops any countdown and calls onClose.
 */
package ads.popup;

import ad.card.AdCardInfo;
import ad.model.AdItem;
import res.R;
import app.util4.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.MainHandler;
import com.albevo.combine.utils.ViewAdUtil;
import com.lanrenex.toolkits.android.shape.Shape;
import timer.AdCountDownTimer;
import util.StringUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class AdDialog extends Dialog {

    public ViewGroup adContainer;
    public ConstraintLayout rootLayout;
    public ImageView adImage;
    public ImageView closeImage;
    public TextView titleText;
    public TextView descText;
    public ImageView picImage;
    public FrameLayout imageContainer;
    public TextView actionButton;
    public ImageView iconImage;
    public LinearLayout skipLayout;
    public final AdCardInfo adInfo;
    public final AdItem adConfig;
    public final CloseListener closeListener;
    /**
     * Set only for the initiative_close style, and cleared to null on cancel so it is stopped
     * once.
     */
    public CountDownTimer countDownTimer;
    /**
     * Filled by bindViews and passed to onExposed; a second bindViews call would add each view
     * again.
     */
    public final List<View> clickViews = new ArrayList<>();


    public AdDialog(@NonNull Context context, @NonNull AdCardInfo adInfo, @NonNull AdItem adConfig, @NonNull CloseListener closeListener) {
        super(context);
        this.adConfig = adConfig;
        this.adInfo = adInfo;
        this.closeListener = closeListener;
        // The fields are assigned first because setupWindow reads adConfig and adInfo and calls
        // closeListener.onExposed during construction.
        setupWindow();
    }

    public final void setupWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // With MATCH_PARENT width, the 25 dp side padding leaves the content the screen width
        // minus 50 dp, for example 310 dp on a 360 dp wide screen.
        getWindow().getDecorView().setPadding(ScreenUtils.dpToPx(25f), 0, ScreenUtils.dpToPx(25f), 0);
        getWindow().setAttributes(params);
        // Back presses and outside touches do nothing, so only the close or skip view, or a posted
        // cancel, ends the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (StringUtils.isEqual(adConfig.getInterstitialStyle(), "middle_img")) {
            // A null ad source would throw here, since a Java string switch on null raises
            // NullPointerException; three named sources get their own layout and any other source
            // falls back to the default.
            switch (adConfig.getAdSource()) {
                case "oppo":
                    setContentView(R.layout.dialog_ad_middle_oppo);
                    break;
                case "huawei":
                    setContentView(R.layout.dialog_ad_middle_huawei);
                    break;
                case "vivo":
                    setContentView(R.layout.dialog_ad_middle_vivo);
                    break;
                default:
                    setContentView(R.layout.dialog_ad_middle);
                    break;
            }
            // Views exist only after setContentView, so binding must follow it and loading must
            // follow binding.
            bindViews();
            loadImages("middle_img");
        } else {
            switch (adConfig.getAdSource()) {
                case "oppo":
                    setContentView(R.layout.dialog_ad_large_oppo);
                    break;
                case "huawei":
                    setContentView(R.layout.dialog_ad_large_huawei);
                    break;
                case "vivo":
                    setContentView(R.layout.dialog_ad_large_vivo);
                    break;
                default:
                    setContentView(R.layout.dialog_ad_large);
                    break;
            }
            bindViews();
            loadImages("large_img");
        }
        // A cancel posted by loadImages runs later through MainHandler.handler, so this listener
        // is already registered when it fires.
        setOnCancelListener(this::onDialogCancel);
    }

    public final void bindViews() {
        adContainer = findViewById(R.id.ad_container);
        rootLayout = findViewById(R.id.ad_root);
        adImage = findViewById(R.id.ad_image);
        titleText = findViewById(R.id.ad_title);
        descText = findViewById(R.id.ad_desc);
        picImage = findViewById(R.id.ad_pic);
        imageContainer = findViewById(R.id.ad_media_container);
        actionButton = findViewById(R.id.ad_action);
        iconImage = findViewById(R.id.ad_icon);
        actionButton.setBackground(new Shape.Builder(0).cornerRadius(ScreenUtils.dpToPx(26f)).gradientAngle(-90f)
                .gradientColors(new int[]{Color.parseColor("#FF773B"), Color.parseColor("#FF3535")}).build());
        // Rounds the root's corners by 6 dp and clips its children to that outline.
        rootLayout.setOutlineProvider(new ViewAdUtil.RoundOutlineProvider(ScreenUtils.dpToPx(6f)));
        rootLayout.setClipToOutline(true);

        skipLayout = findViewById(R.id.ad_skip_layout);
        closeImage = findViewById(R.id.ad_close);
        // initiative_close replaces the close icon with a skip view and a countdown; any other
        // close style shows the close icon at once.
        if (StringUtils.isEqual(adConfig.getCloseStyle(), "initiative_close")) {
            TextView skipText = findViewById(R.id.ad_skip_text);
            closeImage.setVisibility(View.GONE);
            skipLayout.setVisibility(View.VISIBLE);
            skipLayout.setBackground(new Shape.Builder(0).cornerRadius(ScreenUtils.dpToPx(15f))
                    .solidColor(Color.parseColor("#4D000000")).build());
            long countdownMs = adConfig.getCountdownTime();
            long intervalMs = 1000L;
            // Ticks every 1000 ms over the configured countdown, so 5000 ms gives about five
            // ticks, and receives this dialog and skipText.
            countDownTimer = new AdCountDownTimer(this, countdownMs, intervalMs, skipText);
            countDownTimer.start();
            skipLayout.setOnClickListener(this::onSkipClick);
        } else {
            skipLayout.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
            closeImage.setOnClickListener(this::onCloseClick);
        }
        // Every view collected here is handed to onExposed together with adContainer.
        clickViews.add(rootLayout);
        clickViews.add(adImage);
        clickViews.add(titleText);
        clickViews.add(descText);
        clickViews.add(picImage);
        clickViews.add(actionButton);
        clickViews.add(iconImage);
    }

    public final void loadImages(String interstitialStyle) {
        // The icon URL goes into adImage, center-cropped with 5 dp rounded corners.
        String imageUrl = adInfo.iconUrl;
        int radius = ScreenUtils.dpToPx(5f);
        Glide.with(getContext()).asDrawable()
                .load(imageUrl)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(radius))
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(adImage);
        // adInfo.duration picks the media: 1 moves adInfo.adView into imageContainer and hides
        // picImage, 2 and 3 load a URL into picImage (3 takes the first of imageUrls, which must
        // not be empty), and any other value posts a cancel and returns before text is set.
        switch (adInfo.duration) {
            case 1:
                picImage.setVisibility(View.GONE);
                imageContainer.setVisibility(View.VISIBLE);
                ViewAdUtil.reparentView(imageContainer, adInfo.adView);
                break;
            case 2:
                int radius2 = ScreenUtils.dpToPx(5f);
                loadImage(adInfo.actionText, picImage, interstitialStyle, radius2);
                break;
            case 3:
                int radius3 = ScreenUtils.dpToPx(5f);
                loadImage(adInfo.imageUrls.get(0), picImage, interstitialStyle, radius3);
                break;
            default:
                // Posting defers the cancel until after the constructor finishes.
                MainHandler.handler.post(this::cancel);
                return;
        }
        titleText.setText(adInfo.title);
        descText.setText(adInfo.description);
        // An empty brand falls back to the bitmap in adInfo.icon; if that is null too, iconImage
        // is left unchanged.
        if (StringUtils.isEmpty(adInfo.brand)) {
            if (adInfo.icon != null) {
                iconImage.setImageBitmap(adInfo.icon);
            }
        } else {
            Glide.with(getContext()).asDrawable()
                    .load(adInfo.brand)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iconImage);
        }
        // Reached only when media was bound, so onExposed is never reported for an unknown media
        // kind.
        closeListener.onExposed(adContainer, clickViews);
    }

    public final void loadImage(String coverUrl, ImageView targetView, String interstitialStyle, int radius) {
        // The middle style crops and rounds the cover, the large style shows it untransformed, and
        // DiskCacheStrategy.ALL keeps both source and transformed data on disk.
        if (StringUtils.isEqual(interstitialStyle, "middle_img")) {
            Glide.with(getContext()).asDrawable()
                    .load(coverUrl)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(radius))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(targetView);
        } else {
            Glide.with(getContext()).asDrawable()
                    .load(coverUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(targetView);
        }
    }


    /**
     * Runs for every cancel() from the close view, the skip view or the posted cancel; the timer
     * is stopped and nulled before onClose, so no tick follows the close.
     */
    private void onDialogCancel(DialogInterface dialoger) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        cancel();
        closeListener.onClose();
    }

    private void onCloseClick(View v) {
        cancel();
    }

    private void onSkipClick(View v) {
        cancel();
    }

    /**
     * Exceptions from the platform dismiss are logged with AdLogger and swallowed instead of
     * reaching the caller.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            AdLogger.log(e.getMessage());
        }
    }

    /**
     * onExposed gets the container and click views once media and text are bound; onClose follows
     * a cancel.
     */
    public interface CloseListener {
        void onExposed(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews);

        void onClose();
    }
}
