/*
 * A plain dialog that presents a DialogInfo as a title, an image, a subject text with a reward, an
 * action button and an optional link. It tracks each show and each button press under the page
 * title given to its constructor. Everything is built in onCreate: the layout is set, the fields
 * are filled from whichever parts of the entity are present, and the close, share and link views
 * are wired. The share button and the link each open their link through ColorRingUtils when it is
 * not empty, then dismiss.
 */
package com.albevo.player.dialog;

import util.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.v2.third.track.EventBuilder;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import user.model.DialogInfo;

public class ShareGoldMoreDialog extends BaseDialog {


    private TextView titleView;
    private TextView contentView;
    private TextView activityView;
    private ImageView activityImage;
    private TextView linkView;
    private TextView contentNumView;
    private DialogInfo entity;
    private String pageTitle;

    /**
     * entity may be null, and onCreate then leaves every text at its layout default.
     */
    public ShareGoldMoreDialog(String pageTitle, DialogInfo entity, Context context) {
        super(context);
        this.entity = entity;
        this.pageTitle = pageTitle;
    }

    /**
     * Does nothing, not even dismiss, when the link is empty; otherwise it tracks the click, opens
     * the link and closes.
     */
    private void onLinkClick(DialogInfo.DialogLinkInfo info, View view) {
        if (StringUtils.isNotEmpty(info.getLink())) {
            trackElement(getString2(R.string.track_share_gold_cmp_dialog_btn_see));
            ColorRingUtils.openColorRing(getContext(), info.getLink());
            dismiss();
        }
    }

    private void trackElement(String title) {
        EventBuilder.create()
                .setPageTitle(pageTitle)
                .trackElementClick(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_for_gold_more_layout);
        trackElement(getString2(R.string.track_share_gold_cmp_dialog));
        setCanceledOnTouchOutside(false);
        findViewById(R.id.close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });

        titleView = findViewById(R.id.tv_title);
        linkView = findViewById(R.id.tv_link);
        contentView = findViewById(R.id.tv_content);
        contentNumView = findViewById(R.id.tv_content_num);
        activityView = findViewById(R.id.tv_activity);
        activityImage = findViewById(R.id.img_activity);

        // Each part of the entity is checked before use, so a missing content, subject or button
        // leaves its views untouched.
        if (entity != null) {
            titleView.setText(entity.getTitle());

            if (entity.getContent() != null) {
                GlideImageHelper.loadRoundedSmall(activityImage, entity.getContent().getImg());
            }

            if (entity.getSubject() != null) {
                contentView.setText(entity.getSubject().getText());
                contentNumView.setText(entity.getSubject().getReward());
            }

            if (entity.getButton() != null) {
                activityView.setText(entity.getButton().getText());
            }

            // The link row is shown only when the subject has jump info with non-empty text;
            // otherwise it keeps its layout visibility.
            if (entity.getSubject() != null && entity.getSubject().getJumpInfo() != null && StringUtils.isNotEmpty(entity.getSubject().getJumpInfo().getText())) {
                DialogInfo.DialogLinkInfo info = entity.getSubject().getJumpInfo();

                linkView.setVisibility(View.VISIBLE);
                linkView.setText(info.getText());
                linkView.setOnClickListener(view -> onLinkClick(info, view));
            }
        }


        // Replaces the close listener set above, so the close button both tracks the click and
        // dismisses.
        findViewById(R.id.close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        trackElement(getString2(R.string.track_share_gold_cmp_dialog_btn_close));
                        dismiss();
                    }
                });
        findViewById(R.id.share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no usable button link, the press is still tracked and the dialog
                        // still closes.
                        if (entity != null && entity.getButton() != null && StringUtils.isNotEmpty(entity.getButton().getLink())) {
                            ColorRingUtils.openColorRing(getContext(), entity.getButton().getLink());
                        }
                        trackElement(getString2(R.string.track_share_gold_cmp_dialog_btn_share));
                        dismiss();
                    }
                });
    }
}
