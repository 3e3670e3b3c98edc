/*
 * Renders a preview card for a media item being edited for publishing. The card has a cover or
 * circular avatar image, a corner label naming the media kind, and a bottom caption for single or
 * multiple mode. The constructors inflate the layout once and give the caption and avatar area
 * fixed rounded backgrounds. bindMedia is then called for each item to set texts, colors,
 * visibility and image loading. The label background is rebuilt on every bind because its color
 * depends on the media type.
 */
package com.albevo.player.v2.ui.publishv2.widget.previewThumb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.albevo.fm.R;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import app.util4.ScreenUtils;

public class PreViewThumbnailsView extends RelativeLayout {

    /**
     * Values for bindMedia's mode argument; any value other than MODE_SINGLE gets the
     * multiple-mode caption.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTIPLE = 1;
    private ConstraintLayout avatarLayout;
    private TextView typeTip;
    private TextView bottomTip;
    private ImageView cover;
    private ImageView avatar;

    /**
     * Type and mode from the most recent bindMedia call.
     */
    private int mediaType;
    private int mode;

    private Context context;

    public PreViewThumbnailsView(Context context) {
        this(context, null);
    }

    public PreViewThumbnailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public PreViewThumbnailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_preview_thumbnails, this);
        typeTip = this.findViewById(R.id.typeTip);
        bottomTip = this.findViewById(R.id.bottomTip);
        cover = this.findViewById(R.id.cover);
        avatarLayout = this.findViewById(R.id.avatarLayout);
        avatar = this.findViewById(R.id.avatar);

        // Backgrounds that do not depend on the bound item are built once here. The caption gets a
        // 6dp radius only on its last two corner arguments, and the avatar area gets 6dp all
        // around.
        bottomTip.setBackground(new ShapeBuilder.Builder(0).setCornerRadii(0f, 0f, ScreenUtils.dpToPx(6f), ScreenUtils.dpToPx(6f)).setSolidColor(ContextCompat.getColor(context, R.color.preview_thumbnails_bottom_tip_bg)).build());
        avatarLayout.setBackground(new ShapeBuilder.Builder(0).setCornerRadius(ScreenUtils.dpToPx(6f)).setSolidColor(ContextCompat.getColor(context, R.color.preview_thumbnails_avatar_layout_bg)).build());
    }

    /**
     * Fills the card from data in one pass. Types 0, 1, 2 and 3 each set their own label text,
     * colors and image. For any other type, the label text and images keep what the previous bind
     * left, and the label falls back to the type-0 background color.
     */
    public void bindMedia(EditMediaInfo data , int mode) {
        mediaType = data.getType();
        this.mode = mode;
        if (mode == PreViewThumbnailsView.MODE_SINGLE) {
            bottomTip.setText(context.getString(R.string.preview_thumbnails_mode_single));
        } else {
            bottomTip.setText(context.getString(R.string.preview_thumbnails_mode_mul));
        }
        // Default value, so the label background built at the end has a color even for an
        // unmatched type.
        int typeTipBg = ContextCompat.getColor(context, R.color.preview_thumbnails_tip_bg_avatar);
        if (mediaType == 0) {
            typeTip.setText(context.getString(R.string.preview_thumbnails_type_avatar));
            typeTipBg = ContextCompat.getColor(context, R.color.preview_thumbnails_tip_bg_avatar);
            typeTip.setTextColor(ContextCompat.getColor(context, R.color.preview_thumbnails_tip_txt_avatar));
            // Type 0 shows the avatar area and loads the back media into it circle-cropped, with
            // the default cover as placeholder. Types 1, 2 and 3 hide this area and load into the
            // cover instead.
            avatarLayout.setVisibility(View.VISIBLE);
            GlideImageHelper.loadWithPlaceholderTransformations(avatar, data.getBackMedia(),  R.drawable.ic_video_default_cover, new CircleCrop());
        } else if (mediaType == 1) {
            typeTip.setText(context.getString(R.string.preview_thumbnails_type_video));
            typeTipBg = ContextCompat.getColor(context, R.color.preview_thumbnails_tip_bg_video);
            typeTip.setTextColor(ContextCompat.getColor(context, R.color.preview_thumbnails_tip_txt_video));
            avatarLayout.setVisibility(View.GONE);
            GlideImageHelper.loadWithPlaceholderTransformations(cover, data.getBackMedia(), R.drawable.ic_video_default_cover, new CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(6f)));
        } else if (mediaType == 3) {
            typeTip.setText(context.getString(R.string.preview_thumbnails_type_gif));
            typeTipBg = ContextCompat.getColor(context, R.color.preview_thumbnails_tip_bg_gif);
            typeTip.setTextColor(ContextCompat.getColor(context, R.color.preview_thumbnails_tip_txt_gif));
            avatarLayout.setVisibility(View.GONE);
            // Types 3 and 2 take the cover from the path of the first atlas entry. The list must
            // hold at least one entry, and it must be a PublishMediaItem. No placeholder is given.
            GlideImageHelper.loadWithTransforms(cover,((PublishMediaItem) data.getAtlasModels().get(0)).getPath(), new CenterCrop(),new RoundedCorners(ScreenUtils.dpToPx(6f)));
        } else if (mediaType == 2) {
            typeTip.setText(context.getString(R.string.preview_thumbnails_type_atlas));
            typeTipBg = ContextCompat.getColor(context, R.color.preview_thumbnails_tip_bg_atlas);
            typeTip.setTextColor(ContextCompat.getColor(context, R.color.preview_thumbnails_tip_txt_atlas));
            avatarLayout.setVisibility(View.GONE);
            GlideImageHelper.loadWithTransforms(cover,((PublishMediaItem) data.getAtlasModels().get(0)).getPath(), new CenterCrop(),new RoundedCorners(ScreenUtils.dpToPx(6f)));
        }

        // Built after the branches so it uses whichever color they chose.
        typeTip.setBackground(new ShapeBuilder.Builder(0).setCornerRadii(0f, ScreenUtils.dpToPx(6f), 0f, ScreenUtils.dpToPx(6f)).setSolidColor(typeTipBg).build());
    }
}
