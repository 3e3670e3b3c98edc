/*
 * Creates the discovery list's view holders: each of the six view types inflates its own layout
 * and wraps it in a matching holder, except that both cover types share item_discover_cover with
 * different holders. An unmatched type returns null.
 */
package com.albevo.player.v2.ui.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import app.discover.ui.ActionHolder;
import app.discover.ui.FullCoverHolder;
import app.discover.ui.GridCoverHolder;
import app.discover.ui.ImageTextHolder;
import app.discover.ui.RatioCoverHolder;
import app.discover.ui.TextHolder;

public class DiscoverMultiFactory implements ViewHolderFactory {

    /**
     * Each constant is matched by one case in createViewHolder, so a new type needs both a
     * constant and a case.
     */
    public static final int TYPE_ICON_TEXT = 1;
    public static final int TYPE_COVER = 2;
    public static final int TYPE_COVER_SMALL = 3;
    public static final int TYPE_TITLE = 4;
    public static final int TYPE_TITLE_NEXT = 5;
    public static final int TYPE_COVER_TEXT = 6;

    @Override
    public MultiTypeViewHolder createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
        // Every branch inflates with attachToRoot false, so the view gets the parent's layout
        // params without being added to it; RecyclerView adds it itself.
        switch (viewType) {
            case TYPE_TITLE:
                return new TextHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_discover_title, parent, false
                ));
            case TYPE_ICON_TEXT:
                return new ImageTextHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_discover_icon_text, parent, false
                ));
            case TYPE_COVER:
                return new RatioCoverHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_discover_cover, parent, false
                ));
            // Same layout as TYPE_COVER, but wrapped in a FullCoverHolder instead of a
            // RatioCoverHolder.
            case TYPE_COVER_SMALL:
                return new FullCoverHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_discover_cover, parent, false
                ));
            case TYPE_TITLE_NEXT:
                return new ActionHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_discover_title_next, parent, false
                ));
            case TYPE_COVER_TEXT:
                return new GridCoverHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_discover_cover_text, parent, false
                ));
        }
        // Any viewType outside 1 to 6 reaches here.
        return null;
    }
}
