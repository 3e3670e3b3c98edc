/*
 * Shows a non-focusable popup pinned to the top of the screen for one pop item: an icon, a title,
 * a description (HTML forms take priority), and an optional action shown as an image or a gradient
 * text button. The constructor only records the item and the layout. onContentViewReady fills the
 * views, wraps the sheet in a SheetBehaviorCallbackHolder whose close event force-dismisses the
 * popup, and records an exposure event. show() schedules an automatic dismiss on the main handler,
 * and onAfterDismiss cancels that task and reports the item to the callback.
 */
package com.albevo.player.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.sing.CommonTopPopModel;
import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.note.musician.upgrade.SheetStateListener;
import com.albevo.player.v2.utils.BasePopup;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.behavior.SheetBehavior;
import com.albevo.player.v2.utils.behavior.SheetBehaviorCallbackHolder;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import util.StringUtils;

/**
 * 创作者升级
 */
public class MusicianGradeUpgradeDialog extends BasePopup {
    /**
     * Bound once to dismiss, so the same Runnable instance can be posted in show() and removed in
     * onAfterDismiss; a new method reference would not match in removeCallbacks.
     */
    private final Runnable autoDismissTask;
    private PopCallback callBack;
    private CommonTopPopModel.PopItem popItem;
    private SheetBehaviorCallbackHolder sheetController;

    public MusicianGradeUpgradeDialog(Activity activity, CommonTopPopModel.PopItem popItem, PopCallback callBack) {
        super(activity);
        this.autoDismissTask = this::dismiss;
        this.popItem = popItem;
        this.callBack = callBack;
        setShowBackground(false);
        setLayoutIds(R.layout.dialog_musician_grade_upgrade, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * A tap anywhere on the body opens the button's URL when the item has a button, then hides the
     * sheet whether or not a route was opened.
     */
    private void onBodyClick(View view) {
        if (popItem != null) {
            if (popItem.getButton() != null) {
                new RouteBuilder(view.getContext(), popItem.getButton().getUrl())
                        .open();
            }
        }
        if (sheetController != null) {
            sheetController.hide();
        }
    }

    /**
     * Reports an element exposure only when both the track id and the track type are non-empty;
     * otherwise nothing is sent.
     */
    private void trackExposure() {
        if (popItem == null) {
            return;
        }
        CommonTopPopModel.PopTrack track = popItem.getTrack();
        if (track != null) {
            String trackId = track.getTrackId();
            String trackType = track.getTrackType();
            if (StringUtils.isNotEmpty(trackId)
                    && StringUtils.isNotEmpty(trackType)) {
                TrackHelper.trackPageElement(trackType, trackId, popItem.getTrackParams());
            }
        }
    }

    @Override
    protected void onAfterDismiss() {
        if (callBack != null) {
            // Runs on every dismissal, not only after a tap, and the item passed on may be null.
            callBack.onPopClick(popItem);
        }
        // Cancels a pending auto-dismiss so it cannot fire after the popup has already closed;
        // removing a task that was never posted does nothing.
        MainHandler.mainHandler.removeCallbacks(autoDismissTask);
    }

    @Override
    protected void onContentViewReady(@NonNull @app.annotation.NonNull2 View view) {
        // With no item the inflated layout stays as it is, with no click handler, no sheet
        // controller and no exposure event.
        if (popItem == null) {
            return;
        }
        View body = view.findViewById(R.id.body);
        // A 12dp radius is applied to all four corners of the white body.
        int height = ScreenUtils.dpToPx(12);
        body.setBackground(new ShapeBuilder.Builder(0)
                .solidColor(Color.WHITE)
                .cornerRadii(height, height, height, height)
                .build());
        body.setOnClickListener(this::onBodyClick);
        CommonTopPopModel.PopButton button = popItem.getButton();
        if (button != null) {
            TextView buttonView = view.findViewById(R.id.button);
            String buttonIcon = button.getIconUrl();
            // An icon URL replaces the text button with an image;
            // otherwise the text button shows the button's text on a gradient background.
            if (StringUtils.isNotEmpty(buttonIcon)) {
                buttonView.setVisibility(View.GONE);
                ImageView rightIcon = view.findViewById(R.id.iv_right);
                rightIcon.setVisibility(View.VISIBLE);
                GlideImageHelper.loadAvatar(rightIcon, buttonIcon);
            } else {
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setText(button.getText());
                buttonView.setBackground(new ShapeBuilder.Builder(0)
                        .gradientColors(new int[]{Color.parseColor("#FFF87932"),
                                AppContext2.getInstance().getResources().getColor(R.color.color_FFFF2B3D)})
                        .gradientAngle(0)
                        .cornerRadius(ScreenUtils.dpToPx(14.25F))
                        .build());
            }
        }
        ImageView iconView = view.findViewById(com.kwad.sdk.R.id.icon);
        String picUrl = popItem.getIconUrl();
        // A missing resource id maps to -1, so only a positive id takes priority over the URL;
        // with neither, the icon keeps its layout default.
        int iconRes = popItem.getIconRes() == null ? -1 : popItem.getIconRes();
        if (iconRes > 0) {
            iconView.setImageResource(iconRes);
        } else if (StringUtils.isNotEmpty(picUrl)) {
            GlideImageHelper.loadAvatar(iconView, picUrl);
        }
        TextView titleView = view.findViewById(com.kwad.sdk.R.id.title);
        // Top gravity is the default; it switches to centre only when there is no description, so
        // a lone title sits in the middle.
        titleView.setGravity(Gravity.TOP);
        String title = popItem.getTitle();
        String titleHtml = popItem.getTitleHtml();
        if (StringUtils.isNotEmpty(titleHtml)) {
            titleView.setText(Html.fromHtml(titleHtml));
        } else {
            titleView.setText(title);
        }
        TextView descView = view.findViewById(R.id.description);
        String desc = popItem.getDescription();
        String descHtml = popItem.getDescriptionHtml();
        // Shown by default and hidden below only when neither the HTML nor the plain description
        // has text.
        descView.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(descHtml)) {
            descView.setText(Html.fromHtml(descHtml));
        } else {
            if (StringUtils.isEmpty(desc)) {
                descView.setVisibility(View.GONE);
                titleView.setGravity(Gravity.CENTER_VERTICAL);
            }
            descView.setText(desc);
        }
        SheetBehavior nsv = SheetBehavior.from(view.findViewById(R.id.nsv));
        // The listener reads sheetController when it is called, not when it is built; callbacks
        // only start after setSheetCallback, by which time the field is assigned.
        sheetController = new SheetBehaviorCallbackHolder(nsv, new SheetStateListener() {
            @Override
            public void onStateChanged() {
                if (sheetController != null) {
                    sheetController.notifyStateChanged();
                }
            }

            @Override
            public void onClose() {
                dismissForced(true);
            }
        });
        // The starting state is set before the holder is registered as the sheet callback.
        sheetController.setInitialState(0);
        nsv.setSheetCallback(sheetController);
        trackExposure();
    }

    @Override
    protected void onShowAt(@NonNull View view) {
        setAnimations(R.anim.anim_no, R.anim.anim_no);
        // The popup is pinned to the top edge with no offset.
        showAtLocation(view, Gravity.TOP, 0, 0);
    }

    @Override
    protected void setPopSize(int width, int height) {
        super.setPopSize(width, height);
        // With clipping off, the window may extend past the screen bounds. Because it is
        // non-focusable and not outside-touchable, outside touches and the back key go to the
        // activity underneath. These settings are reapplied each time the base class sets the
        // size.
        setClippingEnabled(false);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    @Override
    public void show() {
        super.show();
        // Auto-dismiss only applies to positive durations and has a 2000 ms floor: 500 becomes
        // 2000, 5000 stays 5000, and 0 or no item leaves the popup up until it is dismissed
        // another way.
        int duration = popItem == null ? 0 : popItem.getDuration();
        if (duration > 0) {
            if (duration < 2000) {
                duration = 2000;
            }
            MainHandler.mainHandler.postDelayed(autoDismissTask, duration);
        }
    }

    /**
     * Receives the shown item once the popup has been dismissed.
     */
    public interface PopCallback {
        void onPopClick(CommonTopPopModel.PopItem popItem);
    }
}
