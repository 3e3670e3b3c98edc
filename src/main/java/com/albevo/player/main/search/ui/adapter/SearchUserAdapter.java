/*
 * Single-type adapter that lists user search results, opens the tapped user's profile and reports
 * each tap as a search click. It copies title, channel, keyword and keyword source out of a Bundle
 * keyed by SearchResultFragment's constants, once in the constructor and again in
 * updateFromBundle, so tracking uses whatever values were pushed last. Its load-more footer opens
 * the feedback screen and reports that tap as a button click.
 */
package com.albevo.player.main.search.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.search.CountProvider;

import com.albevo.fm.R;
import com.albevo.player.main.search.ui.fragment.SearchResultFragment;
import com.albevo.player.main.search.ui.holder.SearchUserViewHolder;
import com.albevo.player.main.search.ui.widget.AutoHideViewController;
import com.albevo.player.main.search.ui.widget.LoadMoreFooterView;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

import model2.UserPage;

public class SearchUserAdapter extends SingleTypeAdapter<UserPage.UserInfo, SearchUserViewHolder> {
    private String title, channel;
    private String keyWord, keyWordSource;
    /**
     * Supplies the count for item-click events; it is dereferenced without a null check, so it
     * must be non-null.
     */
    private final CountProvider listener;

    public SearchUserAdapter(Context context, Bundle bundle, CountProvider countListener) {
        super(context);
        // The footer is installed before the bundle is read, but the lambda reads the keyword and
        // title fields only when tapped, so it sees later updateFromBundle values.
        setLoadMoreView(new LoadMoreFooterView(() -> openFeedbackAndTrack(context, countListener)));
        title = bundle.getString(SearchResultFragment.KEY_TITLE);
        channel = bundle.getString(SearchResultFragment.KEY_CHANNEL);
        keyWord = bundle.getString(SearchResultFragment.KEY_WORD);
        keyWordSource = bundle.getString(SearchResultFragment.KEY_WORD_SOURCE);
        listener = countListener;
    }

    private void openFeedbackAndTrack(Context context, CountProvider countProvider) {
        new RouteBuilder(
                context, "/setting/feedback")
                .withParam("fromPage", context.getString(R.string.track_search_page_title))
                .navigate();
        // Reported as a button click at position 0 with an empty music code and user id; the
        // feedback element name takes the slot where item clicks send the title.
        TrackHelper.trackSearchClick(keyWord,
                keyWordSource,
                countProvider.getCount(),
                context.getString(R.string.track_search_type_button),
                channel,
                0,
                "",
                "",
                context.getString(R.string.track_element_search_feedback),
                VideoStreamHelper.Companion.getRemarks(getContext()),
                title, "");
    }

    @Override
    protected SearchUserViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_user_item, parent, false);
        return new SearchUserViewHolder(view);
    }

    @Override
    protected void onItemClick(View v, UserPage.UserInfo itemData, int position) {
        super.onItemClick(v, itemData, position);
        Context context = getContext();
        ProfileDetailActivity.startActivity(context, itemData.getUid());
        TrackHelper.trackSearchClick(keyWord,
                keyWordSource,
                listener.getCount(),
                context.getString(R.string.track_search_type_content),
                channel,
                position,
                "",
                itemData.getUid(),
                title,
                VideoStreamHelper.Companion.getRemarks(getContext()),
                title,
                "");
        AutoHideViewController.getInstance().cancelTimer();
    }

    /**
     * Replaces all four tracking values, and a key missing from the bundle sets its field to null;
     * the count listener is kept.
     */
    public void updateFromBundle(Bundle bundle) {
        title = bundle.getString(SearchResultFragment.KEY_TITLE);
        channel = bundle.getString(SearchResultFragment.KEY_CHANNEL);
        keyWord = bundle.getString(SearchResultFragment.KEY_WORD);
        keyWordSource = bundle.getString(SearchResultFragment.KEY_WORD_SOURCE);
    }
}
