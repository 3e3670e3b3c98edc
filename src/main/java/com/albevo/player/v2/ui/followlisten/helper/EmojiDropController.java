/*
 * Hosts one DropEmojiView filling the given container and relays what it flies as chat messages:
 * startEmojiDrop drops the current emoji pick, and the view's callback turns the flown counts into
 * emoji text posted on LiveMirror as "followRoomEmojiMsgSend".
 */
package com.albevo.player.v2.ui.followlisten.helper;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.albevo.player.v2.widget.dropemoji.DropEmojiView;
import com.albevo.player.v2.widget.dropemoji.EmojiUtils;
import com.lanrenex.base.livemirror.LiveMirror;

import app.util4.ScreenUtils;

/**
 * Emoji 飞屏视图控制器：封装 setupView / sendEmojis / startEmojiDrop 及 emojiView 的创建
 */
public class EmojiDropController {
    private final Context context;
    private final FrameLayout container;
    private DropEmojiView emojiView;
    private int emojiCount;

    public EmojiDropController(FrameLayout container, Context context) {
        this.context = context;
        this.container = container;
        setupView();
    }

    private void setupView() {
        container.removeAllViews();
        emojiView = new DropEmojiView(context);
        container.addView(emojiView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emojiView.requestLayout();
        // Comment bottom is the real screen height less 61dp in pixels, e.g. 2400 px at density 3
        // gives 2400 - 183 = 2217.
        emojiView.setCommentBottom(ScreenUtils.getRealHeight(context) - ScreenUtils.dpToPx(61.0f));
        emojiView.setCallback(flyCount -> sendEmojis(flyCount));
    }

    private void sendEmojis(int[] flyCount) {
        StringBuilder sb = new StringBuilder();
        for (int i : flyCount) {
            sb.append(EmojiUtils.toEmojiText(i));
        }
        LiveMirror.getInstance().post("followRoomEmojiMsgSend", sb.toString());
        // Resetting makes the next startEmojiDrop choose a new pick.
        emojiCount = 0;
    }

    public void startEmojiDrop() {
        // Until a send resets it, repeated drops reuse the same pick.
        if (emojiCount == 0) {
            emojiCount = EmojiUtils.pickEmojiRes(true);
        }
        if (emojiView != null && emojiView.isAvailable()) {
            emojiView.drop(emojiCount);
        }
    }
}
