package com.albevo.player.v2.ui.followlisten.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import live.GiftLiveMessage;

/**
 * A gift message of the follow room: who sent which gift how many times, with the gift's picture.
 */
public class FollowGiftHolder extends RoundBackgroundHolder {
    private final TextView textView;
    private final ImageView imageView;

    public FollowGiftHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.content);
        imageView = itemView.findViewById(R.id.image);
    }

    @Override
    public void bindData(@NonNull app.model.MultiValue model) {
        if (!(model instanceof GiftLiveMessage)) {
            return;
        }
        GiftLiveMessage gift = (GiftLiveMessage) model;
        if (textView != null) {
            textView.setText(gift.getNickName() + " " + gift.getGiftDesc() + " x" + gift.getGiftNumber());
        }
        if (imageView != null) {
            GlideImageHelper.loadWithoutBorder(imageView, gift.getGiftImgUrl());
        }
    }
}
