/*
 * Binds a reply comment row whose header names both the replier and the user replied to in a
 * ReplyNicknameView. Tapping either name dispatches that name's own view.
 */
package com.albevo.player.v2.ui.comment2.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.widget.textview.ReplyNicknameView;

import app.comment2.ReplyComment;
import app.util4.ScreenUtils;

public class CommentReplyHolder extends CommentExpandableHolder<ReplyComment> {
    private ReplyNicknameView replyNicknameView;

    public CommentReplyHolder(@NonNull View itemView, int screenWidth) {
        super(itemView, screenWidth);

        replyNicknameView = itemView.findViewById(R.id.replayNicknameView);
        View nicknameView = replyNicknameView.findViewById(R.id.tvNickname);
        View replayNicknameView = replyNicknameView.findViewById(R.id.tvReplyNickname);
        nicknameView.setOnClickListener(v -> onNicknameClick(nicknameView, v));
        replayNicknameView.setOnClickListener(v -> onReplyNicknameClick(replayNicknameView, v));
    }

    @Override
    public void bindData(@NonNull ReplyComment data) {
        super.bindData(data);
        // Posted so the width is computed later, from likeLayout's measured width; read during
        // binding on a fresh holder it may still be 0.
        likeLayout.post(() -> bindReplyNickname(data));
    }

    private void onNicknameClick(View view, View v) {
        dispatchClick(view, model, getAdapterPosition());
    }

    private void onReplyNicknameClick(View view, View v) {
        dispatchClick(view, model, getAdapterPosition());
    }

    private void bindReplyNickname(ReplyComment reply) {
        // The width left for names is the content width minus 6 dp minus the like button; e.g. 762
        // − 18 − 120 = 624 px.
        replyNicknameView.setNicknames(reply.getNickname(), reply.getReplayNickname(), getContentMaxWidth() - ScreenUtils.dpToPx(6) - likeLayout.getMeasuredWidth());
    }

    @Override
    protected int getContentMaxWidth() {
        return screenWidth - ScreenUtils.dpToPx(14 + 40 + 12 + 40);
    }
}
