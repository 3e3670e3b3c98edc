/*
 * Renders the footer under a comment's replies from a SubCommentState. While loading it shows a
 * loading label; otherwise it shows a folder label whose text and trailing arrow depend on how
 * many replies are loaded.
 */
package com.albevo.player.v2.ui.comment2.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.comment2.SubCommentState;

public class CommentExpandHolder extends MultiTypeViewHolder<SubCommentState> {
    private TextView folderView;
    private TextView loadingView;
    private static Drawable expandDrawable;
    private static Drawable collapseDrawable;

    static {
        // Loaded once for the class and shared by every holder; bounds are set to the intrinsic
        // size because setCompoundDrawables draws a drawable with empty bounds as nothing.
        expandDrawable = AppContext2.getInstance().getDrawable(R.drawable.ic_comment_expand);
        expandDrawable.setBounds(0, 0, expandDrawable.getIntrinsicWidth(), expandDrawable.getIntrinsicHeight());;

        collapseDrawable = AppContext2.getInstance().getDrawable(R.drawable.ic_comment_collapse);
        collapseDrawable.setBounds(0, 0, collapseDrawable.getIntrinsicWidth(), collapseDrawable.getIntrinsicHeight());;
    }

    public CommentExpandHolder(@NonNull View itemView) {
        super(itemView);
        folderView = itemView.findViewById(R.id.tvFolder);
        loadingView = itemView.findViewById(R.id.tvLoading);
    }

    @Override
    public void bindData(@NonNull SubCommentState data) {
        folderView.setVisibility(data.isLoading() ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(data.isLoading() ? View.VISIBLE : View.GONE);

        // Three cases: if nothing is loaded yet, the total is shown, e.g. 0 loaded of 5 gives
        // expand_comment_num formatted with 5; if more remain, the plain expand text shows;
        // otherwise the collapse arrow and text show.
        if (data.getCurrentCommentCount() == 0) {
            folderView.setCompoundDrawables(null, null, expandDrawable, null);
            folderView.setText(itemView.getContext().getString(R.string.expand_comment_num, data.getSubCommentCount()));
        } else if (data.hasMore()) {
            folderView.setCompoundDrawables(null, null, expandDrawable, null);
            folderView.setText(R.string.expand_comment);
        } else {
            folderView.setCompoundDrawables(null, null, collapseDrawable, null);
            folderView.setText(R.string.collapse_comment);
        }
    }
}
