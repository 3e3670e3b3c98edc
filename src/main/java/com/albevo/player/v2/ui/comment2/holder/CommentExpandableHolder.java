/*
 * Base for text comment rows whose body is an ExpandableTextView. It renders the HTML content at a
 * width each subclass supplies through getContentMaxWidth. It keeps the expanded flag in the model
 * so a rebind restores it. Link taps travel through CommentLinkClickListener back to
 * openOfficialLink.
 */
package com.albevo.player.v2.ui.comment2.holder;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.albevo.fm.R;
import com.albevo.player.v2.widget.textview.ExpandableTextView;
import com.albevo.player.v2.widget.textview.TextLinkMovementMethod;
import com.lanrenex.base.livemirror.LiveMirror;

import app.comment2.ReplyComment;
import app.event.EventNames;
import app.navigation.UrlRouter;

public abstract class CommentExpandableHolder<T extends ReplyComment> extends BaseCommentHolder<T> implements ExpandableTextView.ExpandListener {
    private ExpandableTextView contentView;

    public CommentExpandableHolder(@NonNull View itemView, int screenWidth) {
        super(itemView, screenWidth);
        contentView = itemView.findViewById(R.id.tvContent);
        contentView.setExpandListener(this);
        contentView.setOnClickListener(this::onContentClick);
    }

    private void onContentClick(View view) {
        // Taps on a collapsed body are dispatched; taps on an expanded body dispatch nothing.
        if (!contentView.isExpanded()) {
            dispatchClick(contentView, model, getAdapterPosition());
        }
    }

    @Override
    public void onExpand(ExpandableTextView textView) {
        // Stored in the model so bindData reopens the body expanded after recycling; an expand
        // also posts a comment_expand event with the child id.
        model.setExpanded(true);
        LiveMirror.getInstance().post(
                "commentEvents",
                new EventNames.CodeRemark(R.string.track_element_comment_expand, model.getChildId())
        );
    }

    @Override
    public void onCollapse(ExpandableTextView textView) {
        model.setExpanded(false);
    }

    private boolean openOfficialLink(@NonNull String url) {
        // Returns true in every case; links are opened only for official comments.
        if (model == null || !model.isOfficial()) {
            return true;
        }
        UrlRouter.open(itemView.getContext(), url);
        LiveMirror.getInstance().post(
                "commentEvents",
                new EventNames.CodeRemark(R.string.track_element_comment_click_official, url)
        );
        return true;
    }

    @Override
    public void bindData(@NonNull T data) {
        super.bindData(data);
        Spanned spannable = HtmlCompat.fromHtml(data.getContent(), HtmlCompat.FROM_HTML_MODE_LEGACY);
        // Passes 1 when the model is expanded and 0 otherwise; a fresh movement method bound to
        // this holder is installed on each bind.
        contentView.setContent(spannable, getContentMaxWidth(), data.isExpanded() ? 1 : 0);
        contentView.setMovementMethod(new TextLinkMovementMethod(new CommentLinkClickListener(this)));
    }

    protected abstract int getContentMaxWidth();

    /**
     * Static bridge so CommentLinkClickListener can reach the private openOfficialLink.
     */
    public static boolean handleLinkClick(CommentExpandableHolder holder, String url) {
        return holder.openOfficialLink(url);
    }
}
