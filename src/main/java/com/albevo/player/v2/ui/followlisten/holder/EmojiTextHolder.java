/*
 * Shows one emoji string on a rounded, faintly dark pill; tapping it posts that string on
 * LiveMirror as "followRoomEmojiMsgSend", the same key EmojiDropController uses for dropped
 * emojis.
 */
package com.albevo.player.v2.ui.followlisten.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kwad.sdk.R;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import app.util4.ScreenUtils;
import app.annotation.NonNull2;

/**
 * 跟听房间emoji Holder
 */
public class EmojiTextHolder extends SingleViewHolder<String> {
    private final TextView textView;

    /**
     * The 13dp-radius background is built once per holder and kept across binds, so a recycled
     * holder only changes text and click target.
     */
    public EmojiTextHolder(@NonNull View itemView) {
        super(itemView);
        
        // 获取TextView引用
        textView = itemView.findViewById(R.id.title);

        // 预设背景
        textView.setBackground(new ShapeBuilder.Builder(0)
                .solidColor(Color.parseColor("#0D000000"))
                .radius(ScreenUtils.dpToPx(13.0f))
                .build());
    }

    @Override
    public void bindData(@NonNull @NonNull2 String model) {
        textView.setText(model);

        // Replaced on every bind, so a recycled holder sends its current model.
        textView.setOnClickListener((view) -> sendEmojiMessage(model, view));
    }

    // 点击后发送该emoji消息
    private static void sendEmojiMessage(String emoji, View view) {
        LiveMirror.getInstance().post("followRoomEmojiMsgSend", emoji);
    }
}
