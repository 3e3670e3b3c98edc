/*
 * Adapter for the discovery grid. Clicks on content items open their link through
 * ColorRingUtils.openColorRing, items that need login go through LoginRouter first, and each
 * opened item is recorded with TrackHelper. On attach it installs a span lookup on the
 * GridLayoutManager, so content items take their own width and other rows fill the whole line.
 */
package com.albevo.player.v2.ui.discover;

import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import account.login.LoginRouter;
import app.model.MultiValue;
import home.model.BannerItem;
import home.model.ContentItem;
import home.model.GridItem;
import home.model.LoginRequiredItem;
import home.model.NextTextItem;
import home.model.TitleItem;

public class DiscoverAdapter extends MultiTypeAdapter {

    /**
     * Page title resolved once in the constructor and passed as the page for every tracking call.
     */
    private String trackTitle;

    public DiscoverAdapter(Context context, ViewHolderFactory multiFactory) {
        super(context, multiFactory);
        trackTitle = context.getString(R.string.track_home_page_discovery_title);
    }

    /**
     * Only the first matching branch fires, and items that match none are not tracked. A banner
     * with a category title is tracked as category detail carrying that title; a banner without
     * one is tracked as random listen.
     */
    private void trackItemClick(MultiValue value) {
        if (value instanceof LoginRequiredItem) {
            TrackHelper.trackPageElement(((LoginRequiredItem) value).getTitle(),
                    trackTitle, "");
        } else if (value instanceof BannerItem) {
            BannerItem bannerItem = (BannerItem) value;
            if (StringUtils.isNotEmpty(bannerItem.getCategoryTitle())) {

                TrackHelper.trackPageElement(getContext().getString(R.string.track_discovery_page_category_detail),
                        trackTitle, bannerItem.getCategoryTitle());
            } else {
                TrackHelper.trackPageElement(getContext().getString(R.string.track_discovery_page_random_listen),
                        trackTitle, "");
            }
        } else if (value instanceof GridItem) {
            TrackHelper.trackPageElement(getContext().getString(R.string.track_discovery_page_song_list_detail),
                    trackTitle, ((GridItem) value).getSongListTitle());
        } else if (value instanceof NextTextItem) {
            TrackHelper.trackPageElement(((NextTextItem) value).getTitle(),
                    trackTitle, "");
        }
    }

    @Override
    protected void onChildClick(View view, MultiValue value, int position) {
        // Only child views of NextTextItem rows react here; a click on the whole row is ignored in
        // onItemClick.
        if (value instanceof NextTextItem) {
            ColorRingUtils.openColorRing(getContext(), ((ContentItem) value).getLink());
            trackItemClick(value);
        }
    }

    @Override
    protected void onItemClick(View view, MultiValue value, int position) {
        if (value instanceof TitleItem || value instanceof NextTextItem) {
            return;
        }
        if (value instanceof ContentItem) {
            if (value instanceof LoginRequiredItem) {
                LoginRequiredItem item = (LoginRequiredItem) value;
                // Any login status other than 1 on an item that needs login stops the click. Login
                // opens only from a FragmentActivity context, and either way the method returns
                // without opening or tracking; the lambda captures context and item for the
                // result.
                if (AccountManager.getInstance().getLoginStatus() != 1 && item.isNeedLogin()) {
                    Context context = getContext();
                    if (context instanceof FragmentActivity) {
                        LoginRouter.openLogin((FragmentActivity) context, 10015, (r, data) -> onLoginResult(context, item, r, data));
                    }
                    return;
                }
            }
            ColorRingUtils.openColorRing(getContext(), ((ContentItem) value).getLink());
            trackItemClick(value);
        }
    }

    /**
     * Opens the link only on RESULT_OK; this path records no tracking event.
     */
    private static void onLoginResult(Context context, LoginRequiredItem item, int r, Intent data) {
        if (r == Activity.RESULT_OK) {
            ColorRingUtils.openColorRing(context, item.getLink());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }

        // The cast assumes a GridLayoutManager, as DiscoverFragment sets; any other manager throws
        // ClassCastException.
        final GridLayoutManager layoutManager = (GridLayoutManager) manager;

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with span count 6, ContentItems of span size 2 fit three to a row,
                // while any other item spans all 6.
                MultiValue value = getItems().get(position).getSource();
                if (value instanceof ContentItem) {
                    return ((ContentItem) value).getSpanSize();
                }
                return layoutManager.getSpanCount();
            }
        });
    }
}
