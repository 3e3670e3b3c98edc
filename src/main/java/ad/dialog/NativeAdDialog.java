/*
 * Shows a native ad inside a rounded, full-width dialog inset 25dp on each side. The constructor
 * runs initWindow, which inflates the layout. bindViews then finds the views, styles them and
 * collects seven clickable views. loadImage fills the icon, large image, texts and logo and hands
 * adContainer and clickViews to NativeCallback.onBind. It does this only when adInfo.duration is
 * 2; otherwise the dialog cancels itself through MainHandler. The close button cancels the dialog,
 * and the cancel listener reports onClose.
 */
package ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.albevo.combine.utils.MainHandler;
import com.albevo.combine.utils.ViewAdUtil;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import java.util.ArrayList;
import java.util.List;

import ad.card.AdCardInfo;
import ad.loader.R;
import app.util4.ScreenUtils;
import util.StringUtils;

public class NativeAdDialog extends Dialog {

    public final AdCardInfo adInfo;

    public ImageView closeButton;
    public ConstraintLayout root;
    public NativeAdContainer adContainer;
    public ImageView icon;
    public ImageView image;
    public TextView title, desc, button;
    public ImageView logo;
    public final NativeCallback listener;
    public LinearLayout closeLayout;
    /**
     * Filled by bindViews and passed to onBind. Each bindViews call appends again, so calling it
     * twice would list every view twice.
     */
    public final List<View> clickViews = new ArrayList<>();

    public NativeAdDialog(@NonNull Context context, @NonNull AdCardInfo adInfo, @NonNull NativeCallback listener) {
        super(context);
        this.adInfo = adInfo;
        this.listener = listener;
        initWindow();
    }

    /**
     * The icon is always loaded, center-cropped with 5dp rounded corners. The rest of the content
     * and the onBind call depend on the duration check below.
     */
    public final void loadImage() {
        ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(getContext()).asDrawable().load(adInfo.iconUrl)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(5))))
                .transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL)).into(icon);
        // Any duration other than 2 skips binding entirely. In that case the dialog posts cancel()
        // to MainHandler.handler instead of calling it inside initWindow, which is still running
        // at this point.
        if (adInfo.duration == 2) {
            // The large image URL is taken from adInfo.actionText. It is loaded with a cross-fade
            // and full disk caching, in one branch also center-cropped with rounded corners.
            String imageUrl = adInfo.actionText;
            int radius = ScreenUtils.dpToPx(5);
            if (StringUtils.isEqual("large_img", "middle_img")) {
                ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(getContext()).asDrawable()
                        .load(imageUrl)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(radius)))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(image);
            } else {
                ((RequestBuilder) com.bumptech.glide.Glide.with(getContext())
                        .asDrawable()
                        .load(imageUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(image);
            }
            title.setText(adInfo.title);
            desc.setText(adInfo.description);
            // With no brand URL, the logo shows the adInfo.icon bitmap if there is one and is
            // otherwise left as the layout defines it. With a brand URL, Glide loads that URL into
            // the logo.
            if (StringUtils.isEmpty(adInfo.brand)) {
                if (adInfo.icon != null) {
                    logo.setImageBitmap(adInfo.icon);
                }
            } else {
                ((RequestBuilder) com.bumptech.glide.Glide.with(getContext())
                        .asDrawable()
                        .load(adInfo.brand)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(logo);
            }
            // Called last, so the caller receives adContainer and clickViews only after every view
            // holds its content.
            listener.onBind(adContainer, clickViews);
        } else {
            MainHandler.handler.post(this::cancel);
        }
    }

    /**
     * Must run after setContentView for findViewById to find the views. The button gets a
     * 26dp-radius gradient background, with its two colors running at a -90 degree angle.
     */
    public final void bindViews() {
        adContainer = findViewById(R.id.adContainer);
        root = findViewById(R.id.root);
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        image = findViewById(R.id.image);
        button = findViewById(R.id.button);
        logo = findViewById(R.id.logo);
        button.setBackground(
                new ShapeBuilder.Builder(0)
                        .corner(ScreenUtils.dpToPx(26))
                        .angle(-90f)
                        .gradient(new int[]{Color.parseColor("#FF773B"), Color.parseColor("#FF3535")})
                        .build());

        // The outline provider plus setClipToOutline clips root and all its children to 6dp
        // rounded corners.
        root.setOutlineProvider(new ViewAdUtil.RoundOutlineProvider(ScreenUtils.dpToPx(6)));
        root.setClipToOutline(true);
        closeLayout = findViewById(R.id.closeLayout);
        closeButton = findViewById(R.id.closeButton);

        // closeLayout is hidden and only the standalone closeButton is shown and wired to cancel.
        closeLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this::onCloseClick);

        clickViews.add(root);
        clickViews.add(icon);
        clickViews.add(title);
        clickViews.add(desc);
        clickViews.add(image);
        clickViews.add(button);
        clickViews.add(logo);
    }

    /**
     * The width is MATCH_PARENT and the height WRAP_CONTENT. The 25dp decor-view padding on the
     * left and right makes the visible card narrower than the screen. The window setup,
     * setContentView, bindViews and loadImage must run in that order, because each step needs the
     * one before it.
     */
    public final void initWindow() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundColor(0);
        int widthPixels = -1;
        int heightPixels = -2;
        final WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = widthPixels;
        attr.height = heightPixels;
        attr.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(ScreenUtils.dpToPx(25), 0, ScreenUtils.dpToPx(25), 0);
        getWindow().setAttributes(attr);
        // The back key and outside touches do not dismiss the dialog. The close button and the
        // deferred cancel in loadImage still work, because Dialog.cancel() does not check the
        // cancelable flag.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.interstitial_dialog_view_3);
        bindViews();
        loadImage();
        setOnCancelListener(this::onCancelled);
    }

    private void onCloseClick(View view) {
        cancel();
    }

    /**
     * The second cancel() is a no-op on a dialog that is already cancelled. onClose is the only
     * close notification the caller gets.
     */
    private void onCancelled(DialogInterface dialog) {
        this.cancel();
        listener.onClose();
    }

    /**
     * 回调接口
     */
    public interface NativeCallback {
        /**
         * 绑定广告到view上
         *
         * @param adContainer NativeAdContainer
         * @param clickViews  list of views
         */
        void onBind(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews);

        /**
         * 关闭广告
         */
        void onClose();
    }
}
