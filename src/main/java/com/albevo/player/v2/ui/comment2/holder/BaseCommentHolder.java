/*
 * Shared view holder for comment rows. It looks up the common header and action views once and
 * fills them from a CommentItem on each bind. Every action tap is forwarded to dispatchClick with
 * the tapped view, the bound model and the adapter position. Subclasses pick a constructor, both
 * of which run initViews, and must call super.bindData first so model is set before they use it.
 */
package com.albevo.player.v2.ui.comment2.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.comment2.CommentItem;
import app.util4.ScreenUtils;
import util.StringUtils;

public class BaseCommentHolder<T extends CommentItem> extends MultiTypeViewHolder<T> {
    /**
     * Set only in bindData; until the first bind it is null, so taps dispatch a null model and
     * refreshLikeState must not run yet.
     */
    protected T model;
    protected int screenWidth;
    protected View likeLayout;
    protected TextView likeIconView;
    protected TextView likeCountView;
    private ImageView avatarView;
    private ImageView avatarCircleView;
    private TextView timeView;
    private TextView replyView;
    private TextView reportView;
    private TextView deleteView;

    public BaseCommentHolder(@NonNull View itemView) {
        super(itemView);
        // Computed from the context here; the second constructor takes the width from the caller
        // instead.
        screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
        initViews(itemView);
    }

    private void initViews(View itemView) {
        likeLayout = itemView.findViewById(R.id.ll_like);
        likeIconView = itemView.findViewById(R.id.tv_like_icon);
        likeCountView = itemView.findViewById(R.id.tv_count);
        ViewUtils2.setCornerRadius(likeLayout, 12F);
        timeView = itemView.findViewById(R.id.tvTime);
        avatarView = itemView.findViewById(R.id.ivAvatar);
        avatarCircleView = itemView.findViewById(R.id.ivAvatarCircle);
        replyView = itemView.findViewById(R.id.tvReply);
        reportView = itemView.findViewById(R.id.tvReport);
        deleteView = itemView.findViewById(R.id.tvDelete);
        // All five taps reach dispatchClick with the tapped view, so the receiver tells the
        // actions apart by view.
        avatarCircleView.setOnClickListener(this::onAvatarClick);
        replyView.setOnClickListener(this::onReplyClick);
        reportView.setOnClickListener(this::onReportClick);
        likeLayout.setOnClickListener(this::onLikeClick);
        deleteView.setOnClickListener(this::onDeleteClick);
    }

    @Override
    public void bindData(@NonNull T data) {
        model = data;
        timeView.setText(data.getTime());

        // Delete replaces report only when the login type is 1 and the comment's user id equals
        // the account's user id, so exactly one of the two is visible.
        boolean showDelete = AccountManager.getInstance2().getLoginType() == 1
                && StringUtils.isEqual(data.getUserId(), AccountManager.getInstance2().getUserId());
        deleteView.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        reportView.setVisibility(showDelete ? View.GONE : View.VISIBLE);

        GlideImageHelper.loadAvatarWithColor(avatarView, data.getAvatar());
        GlideImageHelper.loadSkipMemoryCache(avatarCircleView, data.getAvatarCircle());

        // Runs last because it reads model, which was assigned at the top of this method.
        refreshLikeState();
    }

    /**
     * Public so the like views can be redrawn after the model's liked flag or count changes,
     * without a full rebind; both the glyph and its color follow isLiked.
     */
    public void refreshLikeState() {
        likeCountView.setText(model.getLikeCount());
        likeIconView.setText(model.isLiked() ? R.string.icon_a_40_2_liked : R.string.icon_a_40_2_like);
        likeIconView.setTextColor(ContextCompat.getColor(likeIconView.getContext(), model.isLiked() ? R.color.color_fffa4123 : R.color.color333333));
    }

    public BaseCommentHolder(@NonNull View itemView, int screenWidth) {
        super(itemView);
        this.screenWidth = screenWidth;
        initViews(itemView);
    }


    private void onAvatarClick(View view) {
        dispatchClick(view, model, getAdapterPosition());
    }

    private void onReplyClick(View view) {
        dispatchClick(view, model, getAdapterPosition());
    }

    private void onReportClick(View view) {
        dispatchClick(view, model, getAdapterPosition());
    }

    private void onLikeClick(View view) {
        dispatchClick(view, model, getAdapterPosition());
    }

    private void onDeleteClick(View view) {
        dispatchClick(view, model, getAdapterPosition());
    }
}
