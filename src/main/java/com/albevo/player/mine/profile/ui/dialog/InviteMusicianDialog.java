/*
 * Shows a non-cancelable invitation dialog built from an InviteModel. It displays a pendant image,
 * the signed-in account's avatar, a title, a description, and up to two action labels (see level
 * and publish), each visible only when the model carries that action. Both labels go through
 * jumpOrLogin, which either opens the link and dismisses at once or first routes to login and
 * continues only on a successful result. Each action click and the close button record tracking
 * events.
 */
package com.albevo.player.mine.profile.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.color.ResourceUtilsKt;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.BaseDialog;
import com.albevo.player.v2.business.note.model.InviteModel;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.worker.WorkerCallback;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

public class InviteMusicianDialog extends BaseDialog implements WorkerCallback {

    private InviteModel model;

    public InviteMusicianDialog(Context context, InviteModel model) {
        super(context);
        this.model = model;
        // Setup must follow the model assignment because binding reads the model.
        this.setupDialog();
    }

    private void setupDialog() {
        setCancelable(false);
        setContentView(R.layout.dialog_invite_musician);
        bindViews();
    }

    // Opens the login page first when needed and continues to the url after a successful login
    private void jumpOrLogin(final Context context, final String url) {
        // Any login type other than TYPE_NORMAL is treated as needing a login first.
        if (AccountManager.getInstance().getLoginType() != LoginType.TYPE_NORMAL) {
            // The request code must match the check in onLoginResult; after a cancelled or failed
            // login the dialog stays open and nothing is opened.
            new RouteBuilder(context, "/login")
                    .requestCode(10015)
                    .onResult((requestType, resultCode, data) -> onLoginResult(context, url, requestType, resultCode, data))
                    .navigate();
        } else {
            UrlRouter.open(context, url);
            dismiss();
        }
    }

    private void onLoginResult(Context context, String url, int requestType, int resultType, Intent data) {
        // context and url are captured from the click, so a successful login continues to the link
        // of whichever label was tapped.
        if (requestType == 10015 && resultType == Activity.RESULT_OK) {
            UrlRouter.open(context, url);
            dismiss();
        }
    }


    private void bindViews() {
        new InviteViewBinderImpl(getContext()).bind();
    }

    private interface InviteViewBinder {
        void bind();
    }

    private class InviteViewBinderImpl implements InviteViewBinder {

        private Context context;

        InviteViewBinderImpl(Context context) {
            this.context = context;
        }

        @Override
        public void bind() {
            // With a null model the views keep their layout contents and no click listeners are
            // attached.
            if (model == null) {
                return;
            }

            ImageView avatarPendantView = findViewById(R.id.iv_avatar_pendant);
            GlideImageHelper.loadAvatar(avatarPendantView, model.getPendantUrl());
            ImageView avatarView = findViewById(R.id.iv_user_avatar);
            // The avatar comes from the current account, not from the model.
            GlideImageHelper.loadAvatarWithColor(avatarView, AccountManager.getInstance().getAvatar());

            TextView desView = findViewById(R.id.tv_des);
            desView.setText(model.getDescription());


            TextView titleView = findViewById(R.id.tv_title);
            titleView.setText(model.getTitle());


            final InviteModel.InviteActionInfo seeInfo = model.getSeeLevelAction();
            TextView seeLevelLabelView = findViewById(R.id.tv_see_level);
            // Visibility follows whether the action info exists, and the background is applied
            // either way.
            seeLevelLabelView.setVisibility(seeInfo == null ? View.GONE : View.VISIBLE);
            seeLevelLabelView.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                    .corner(ScreenUtils.dpToPxContext(context, 20.0f))
                    .solidColor(context.getResources().getColor(R.color.color_F7F8FA))
                    .build()
            );
            if (seeInfo != null) {
                seeLevelLabelView.setText(seeInfo.getText());
            }

            final InviteModel.InviteActionInfo publishInfo = model.getPublishAction();
            TextView publishLabelView = findViewById(R.id.tv_publish);
            publishLabelView.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                    .corner(ScreenUtils.dpToPxContext(context, 20.0f))
                    .solidColor(context.getResources().getColor(R.color.color_FFFF2B3D))
                    .build()
            );
            publishLabelView.setVisibility(publishInfo == null ? View.GONE : View.VISIBLE);
            if (publishInfo != null) {
                publishLabelView.setText(publishInfo.getText());
            }

            seeLevelLabelView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    // Navigation and tracking run only when the action info exists, even though
                    // the listener is attached regardless.
                    if (seeInfo != null) {
                        jumpOrLogin(context, seeInfo.getLink());
                        TrackHelper.trackPageElement(
                                ResourceUtilsKt.getStringRes(R.string.track_element_name_see_level_detail),
                                ResourceUtilsKt.getStringRes(R.string.track_element_name_invite_musician),
                                ""
                        );
                    }
                }
            });

            publishLabelView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    if (publishInfo != null) {
                        // As with the see-level label, a missing publish action makes the click do
                        // nothing.
                        jumpOrLogin(context, publishInfo.getLink());
                        TrackHelper.trackPageElement(
                                ResourceUtilsKt.getStringRes(R.string.track_element_name_go_publish),
                                ResourceUtilsKt.getStringRes(R.string.track_element_name_invite_musician),
                                ""
                        );
                    }
                }
            });

            findViewById(R.id.cancel).setOnClickListener(
                    v -> onCancelClick(v)
            );

        }

        /**
         * Dismisses first, then records the close event.
         */
        private void onCancelClick(View view) {
            dismiss();
            TrackHelper.trackPageElement(
                    ResourceUtilsKt.getStringRes(R.string.track_close),
                    ResourceUtilsKt.getStringRes(R.string.track_element_name_invite_musician),
                    ""
            );
        }

    }

    /**
     * The WorkerCallback check reports inactive once the dialog is hidden or has no context.
     */
    @Override
    public boolean isNotActive() {
        return !isActive();
    }

    public boolean isActive() {
        return isShowing() && getContext() != null;
    }

}
