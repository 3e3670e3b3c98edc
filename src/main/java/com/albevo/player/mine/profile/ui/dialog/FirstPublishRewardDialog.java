package com.albevo.player.mine.profile.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.color.ResourceUtilsKt;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.dialog.BaseDialog;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.base.worker.WorkerCallback;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import util.StringUtils;

/**
 * Shows a non-cancelable reward dialog with an avatar image, two description lines and an action
 * button. The constructor stores all display values and then builds and binds the views
 * immediately. The action button opens jumpLink and records a tracking event, while the cancel
 * view only dismisses. isNotActive answers the WorkerCallback check from whether the dialog is
 * showing.
 */
public class FirstPublishRewardDialog extends BaseDialog implements WorkerCallback {

    private String headerUrl;
    private String topDes;
    private String bottomDes;
    private String jumpLink;
    private String buttonText;

    public FirstPublishRewardDialog(Context context, String headerUrl, String topDes, String bottomDes, String jumpLink, String buttonText) {
        super(context);
        this.headerUrl = headerUrl;
        this.topDes = topDes;
        this.bottomDes = bottomDes;
        this.jumpLink = jumpLink;
        this.buttonText = buttonText;
        // This call must stay after the field assignments, since bind reads every one of them.
        initViews();
    }

    private void initViews() {
        // The back key does not close the dialog; closing goes through the cancel view.
        setCancelable(false);
        setContentView(R.layout.dialog_first_publish_reward);
        // Binding must follow setContentView because findViewById searches the content set here.
        bindViews();
    }

    private void bindViews() {
        new ViewBinderImpl(getContext()).bind();
    }

    private interface ViewBinder {
        void bind();
    }

    private class ViewBinderImpl implements ViewBinder {

        private Context context;

        ViewBinderImpl(Context context) {
            this.context = context;
        }

        @Override
        public void bind() {
            ImageView icon = findViewById(R.id.iv_avatar_pendant);
            GlideImageHelper.loadAvatar(icon, headerUrl);
            TextView tvReward = findViewById(R.id.tv_reward_good);
            TextView tvDes = findViewById(R.id.tv_des);
            tvReward.setText(topDes);
            tvDes.setText(bottomDes);

            TextView tvAction = findViewById(R.id.tv_action);
            // An empty buttonText keeps the label from the layout.
            if (StringUtils.isNotEmpty(buttonText)) {
                tvAction.setText(buttonText);
            }
            // Rounded 25dp corners are converted to pixels with the dialog's context.
            tvAction.setBackground(
                    new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                            .corner(ScreenUtils.dpToPxContext(context, 25.0f))
                            .solidColor(context.getResources().getColor(R.color.color_FFFF2B3D))
                            .build()
            );
            // The dialog stays open after opening the link. The tracking call passes buttonText as
            // the element name even when the layout's default label is the one shown.
            tvAction.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    UrlRouter.open(v.getContext(), jumpLink);
                    TrackHelper.trackPageElement(buttonText,
                            ResourceUtilsKt.getStringRes(R.string.track_new_user_first_publish_reward),
                            "");
                }
            });

            findViewById(R.id.cancel).setOnClickListener(
                    v -> onCancelClick(v)
            );
        }

        private void onCancelClick(View view) {
            dismiss();
        }
    }

    /**
     * The WorkerCallback check reports inactive once the dialog is no longer showing or has no
     * context.
     */
    @Override
    public boolean isNotActive() {
        return !isActive();
    }

    public boolean isActive() {
        return isShowing() && getContext() != null;
    }

}
