/*
 * Shows a centered, full-width ad dialog built from an AdCardInfo. The constructor runs
 * initWindow, which sizes the window, inflates the layout, wires the views through bindViews,
 * loads two images with Glide and fills the three text views. The container and a list holding
 * only confirmButton go to ActionCallback.onBind, so the caller attaches its own click handling to
 * them. actionOne and actionTwo route to adInfo.imageUrl and adInfo.videoUrl through
 * CompassRouter. The close icon cancels the dialog, and the cancel listener then reports onClose
 * to the callback.
 */
package ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanrenex.base.compass.CompassRouter;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import java.util.ArrayList;
import java.util.List;

import ad.card.AdCardInfo;
import ad.loader.R;
import app.util4.ScreenUtils;

public class ActionAdDialog extends Dialog {
    /**
     * Supplies every URL and text shown. imageTop is loaded from actionText and imageBottom from
     * iconUrl, not from imageUrl or videoUrl, which the two action buttons use.
     */
    public final AdCardInfo adInfo;
    public final ActionCallback listener;

    public ViewGroup container;

    public ImageView closeIcon, imageTop, imageBottom;

    public TextView title, text, subtext;

    public TextView actionOne, actionTwo, confirmButton;

    /**
     * Kept separately because the routing methods build their RouteBuilder from this context
     * rather than from getContext().
     */
    public Context context;

    public ActionAdDialog(@NonNull Context context, @NonNull AdCardInfo adInfo
            , @NonNull ActionCallback listener) {
        super(context);
        this.context = context;
        this.adInfo = adInfo;
        this.listener = listener;
        initWindow();
    }

    /**
     * Bound to actionTwo. FLAG_ACTIVITY_NEW_TASK lets the route start an activity even when the
     * context is not an Activity.
     */
    private void openPrimaryLink(View v) {
        CompassRouter.dispatch(new RouteBuilder(context, adInfo.videoUrl)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Bound to actionOne. It routes to adInfo.imageUrl with the same new-task flag as
     * openPrimaryLink.
     */
    private void openSecondaryLink(View view) {
        CompassRouter.dispatch(new RouteBuilder(context, adInfo.imageUrl)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Must run after setContentView, because findViewById returns null until the layout is
     * inflated. The later setListener and setBackground calls would then throw. element1 and
     * element3 get 4dp rounded fills, and confirmButton gets a 20dp radius, each built as a
     * drawable through ShapeBuilder.
     */
    public final void bindViews() {
        container = findViewById(R.id.container);

        closeIcon = findViewById(R.id.closeIcon);
        imageTop = findViewById(R.id.imageTop);
        imageBottom = findViewById(R.id.imageBottom);

        title = findViewById(R.id.title);
        text = findViewById(R.id.text);
        subtext = findViewById(R.id.subtext);

        actionOne = findViewById(R.id.actionOne);
        actionTwo = findViewById(R.id.actionTwo);
        confirmButton = findViewById(R.id.confirmButton);

        closeIcon.setOnClickListener(this::onCloseClick);
        actionOne.setOnClickListener(this::openSecondaryLink);
        actionTwo.setOnClickListener(this::openPrimaryLink);

        findViewById(R.id.element1).setBackground(
                new ShapeBuilder.Builder(0)
                        .corner(ScreenUtils.dpToPx(4))
                        .solid(Color.parseColor("#247ab86f"))
                        .build());
        findViewById(R.id.element3).setBackground(
                new ShapeBuilder.Builder(0)
                        .corner(ScreenUtils.dpToPx(4))
                        .solid(Color.parseColor("#247ab86f"))
                        .build());

        confirmButton.setBackground(
                new ShapeBuilder.Builder(0)
                        .corner(ScreenUtils.dpToPx(20))
                        .solid(Color.parseColor("#ff78b96d"))
                        .build());
    }

    /**
     * The order is fixed: the window attributes come first, then setContentView, then bindViews.
     * Only after that can loadImage, setText and onBind use the fields, since they are still null
     * before bindViews. A width of -1 is MATCH_PARENT and a height of -2 is WRAP_CONTENT, so the
     * dialog spans the screen width and fits its content height.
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
        getWindow().setAttributes(attr);
        // The back key and outside touches do not dismiss the dialog. The close icon's cancel()
        // still works, because Dialog.cancel() does not check the cancelable flag.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.interstitial_dialog_view_4);
        bindViews();
        loadImage(adInfo.actionText, imageTop);
        loadImage(adInfo.iconUrl, imageBottom);

        title.setText(adInfo.title);
        text.setText(adInfo.description);
        subtext.setText(adInfo.tag);
        // Only confirmButton is offered as a click view. The action buttons keep the routing
        // listeners that bindViews set.
        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(confirmButton);
        listener.onBind(container, clickViews);
        setOnCancelListener(this::onCancelled);
    }

    /**
     * Loads url with Glide, center-cropped, with a cross-fade. DiskCacheStrategy.ALL caches both
     * the source and the transformed result. Glide.with(getContext()) ties the request to the
     * dialog's context.
     */
    public final void loadImage(String url, ImageView view) {
        ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(getContext()).asDrawable()
                .load(url)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop()))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }

    private void onCloseClick(View view) {
        cancel();
    }

    /**
     * Runs after any cancel, including the close icon's. The repeated cancel() finds the dialog
     * already cancelled, and onClose tells the caller the ad was dismissed.
     */
    private void onCancelled(DialogInterface dialog) {
        this.cancel();
        listener.onClose();
    }

    /**
     * 回调接口
     */
    public interface ActionCallback {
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
