/*
 * Footer row that invites the user to comment: it shows the signed-in account's avatar and
 * dispatches taps on the comment field with a null model.
 */
package com.albevo.player.v2.ui.comment2.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.player.base.manager.account.AccountManager;
import com.kwad.sdk.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import app.comment2.SubCommentState;

public class CommentMoreHolder extends MultiTypeViewHolder<SubCommentState> {
    private final TextView titleView;
    private final ImageView avatarView;
    private final TextView commentView;

    public CommentMoreHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        avatarView = itemView.findViewById(com.albevo.fm.R.id.userAvatar);
        commentView = itemView.findViewById(com.albevo.fm.R.id.comment);
    }

    @Override
    public void bindData(@NonNull SubCommentState multiModel) {
        // The bound SubCommentState is not read; the avatar comes from AccountManager, so it
        // follows the current account on every bind.
        GlideImageHelper.loadAvatarWithColor(avatarView, AccountManager.getInstance2().getAvatar());
        commentView.setOnClickListener(this::onCommentClick);
    }

    private void onCommentClick(View view) {
        // The model is null, so receivers must identify this action by the view alone.
        dispatchClick(view, null, getAdapterPosition());
    }
}
