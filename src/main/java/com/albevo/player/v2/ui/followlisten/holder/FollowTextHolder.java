package com.albevo.player.v2.ui.followlisten.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;

import live.LiveMessage;

/**
 * A text message of the follow room: the sender's nickname, then the text, on the room's round
 * background.
 */
public class FollowTextHolder extends RoundBackgroundHolder {
    private final TextView textView;

    public FollowTextHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.content);
    }

    @Override
    public void bindData(@NonNull app.model.MultiValue model) {
        if (textView == null || !(model instanceof LiveMessage)) {
            return;
        }
        LiveMessage message = (LiveMessage) model;
        textView.setText(message.getNickName() + "：" + message.getText());
    }
}
