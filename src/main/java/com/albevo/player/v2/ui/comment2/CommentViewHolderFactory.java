/*
 * Creates the RecyclerView holder for each comment row kind, keyed by the view type constants
 * below. The fragment also stores these constants in each row's SourceSlot position, for example
 * TYPE_BANNER and TYPE_FOLDER. Parent, voice, child and reply holders receive the width given at
 * construction, while folder, header and banner holders do not.
 */
package com.albevo.player.v2.ui.comment2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.ui.comment2.holder.BannerViewHolder;
import com.albevo.player.v2.ui.comment2.holder.CommentAudioHolder;
import com.albevo.player.v2.ui.comment2.holder.CommentExpandHolder;
import com.albevo.player.v2.ui.comment2.holder.CommentMoreHolder;
import com.albevo.player.v2.ui.comment2.holder.CommentOfficialHolder;
import com.albevo.player.v2.ui.comment2.holder.CommentPlainHolder;
import com.albevo.player.v2.ui.comment2.holder.CommentMySingHolder;
import com.albevo.player.v2.ui.comment2.holder.CommentReplyHolder;
import com.albevo.player.v2.widget.banner.Banner;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class CommentViewHolderFactory implements ViewHolderFactory {

    /**
     * View type ids. They must stay distinct, because rows carry them in their position field and
     * the switch below selects the holder by them.
     */
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_CHILD = 2;
    public static final int TYPE_REPLY = 3;
    public static final int TYPE_FOLDER = 4;
    public static final int TYPE_HEADER = 5;
    public static final int TYPE_VOICE_HEADER = 6;
    public static final int TYPE_BANNER = 7;

    /**
     * Width passed to every comment row holder, fixed for the life of the factory.
     */
    private int parentWidth;

    public CommentViewHolderFactory(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    @Override
    public MultiTypeViewHolder createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_PARENT:
                return new CommentOfficialHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_parent, parent, false), parentWidth);
            case TYPE_VOICE:
                return new CommentAudioHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_voice, parent, false), parentWidth);
            case TYPE_CHILD:
                return  new CommentPlainHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_child, parent, false), parentWidth);
            case TYPE_REPLY:
                return  new CommentReplyHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_reply, parent, false), parentWidth);
            case TYPE_FOLDER:
                return  new CommentExpandHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_folder, parent, false));
            case TYPE_HEADER:
                return new CommentMoreHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_normal_header, parent, false));
            case TYPE_VOICE_HEADER:
                return new CommentMySingHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_voice_header, parent, false));
            case TYPE_BANNER:
                // The banner layout's root view is cast straight to Banner, so that layout must
                // have a Banner at its root.
                return new BannerViewHolder((Banner) LayoutInflater.from(context).inflate(R.layout.item_comment_banner, parent, false));
            default:
                // An unknown view type yields no holder, so every row type the fragment adds must
                // have a case here.
                return null;
        }
    }
}
