/*
 * Builds the music-library category page, a list whose only row is a header with history chips,
 * channel chips and grouped tags. MusicHistoryPresenter loads data when the page becomes visible
 * and calls back into the show methods. Each show method fills its section and hides it when its
 * list is empty, and each error callback hides its own section. Tapping a channel, history chip or
 * tag records it through the presenter and opens MusicCategoryActivity with the entry's sign, name
 * and type. createContentView must run before any callback, since it creates every view the
 * callbacks touch.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.ChannelItem;
import app.model2.ChannelTags;
import app.model2.ItemInfo;
import app.songlist.MusicHistoryPresenter;
import app.songlist.MusicHistoryView;
import app.util4.ScreenUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.albevo.fm.R;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.albevo.player.v2.widget.viewgroup.ClassifyView;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import util.ListUtils;

import java.util.List;

public class CategoryFragment extends BaseStateFragment implements MusicHistoryView {

    /**
     * Type values stored on ItemInfo entries. They mark whether a history entry came from a
     * channel or, through MusicTagAdapter, from a tag.
     */
    public static String CHANNEL_KEY = "channel";
    public static String TAG_KEY = "tag";
    private RelativeLayout glChannel;
    private LinearLayout llRecord;
    private LinearLayout llCategory;
    private FlexboxLayout channelView;
    private FlexboxLayout historyView;
    private RecyclerView contentView;
    private RecyclerView recyclerView;

    /**
     * Inflates the header without a parent and hands it to SingleViewAdapter, so the whole header
     * scrolls as one row of contentView. contentView must already be assigned, which is why
     * createContentView sets it before calling this.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_music_tag_header, null, false);
        historyView = headerView.findViewById(R.id.history);
        channelView = headerView.findViewById(R.id.channel);
        llRecord = headerView.findViewById(R.id.historyContainer);
        llCategory = headerView.findViewById(R.id.channelContainer);
        glChannel = headerView.findViewById(R.id.classifyContainer);
        recyclerView = headerView.findViewById(R.id.v_recycler);
        contentView.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentView.setAdapter(new SingleViewAdapter(headerView));
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_category_ky, viewGroup, false);
        // Sets the page background colour from the given hex string.
        setBackgroundColor(Color.parseColor("#F6F7F9"));
        contentView = view.findViewById(R.id.rv_content);
        initHeaderView();
        return view;
    }

    /**
     * Only hides the history section and leaves the page state unchanged, unlike the other error
     * callbacks.
     */
    @Override
    public void showRecordsError() {
        if (llRecord != null) {
            llRecord.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the channel section and switches to content, so the other sections can still show.
     */
    @Override
    public void showChannelsError() {
        if (llCategory != null) {
            llCategory.setVisibility(View.GONE);
        }
        switchState(STATE_CONTENT);
    }

    /**
     * Hides the tag-group section and switches to content, as with channel errors.
     */
    @Override
    public void showTagGroupsError() {
        if (glChannel != null) {
            glChannel.setVisibility(View.GONE);
        }
        switchState(STATE_CONTENT);
    }

    /**
     * Hides the whole list and shows the empty state.
     */
    @Override
    public void showAllError() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        switchState(STATE_EMPTY);
    }

    /**
     * Categories load once, on the first time the page is shown. Records reload every time the
     * page becomes visible, so entries added by clicks elsewhere appear when the user returns.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser);
        if (isFirstVisibleToUser) {
            findPresenter(MusicHistoryPresenter.class).loadCategory();
        }
        if (isVisibleToUser) {
            findPresenter(MusicHistoryPresenter.class).loadRecords();
        }
    }

    /**
     * With no network, shows a toast and the error state. Otherwise it reloads both categories and
     * records.
     */
    @Override
    public void onVisibilityChanged(boolean refresh) {
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            switchState(STATE_ERROR);
        } else {
            findPresenter(MusicHistoryPresenter.class).loadCategory();
            findPresenter(MusicHistoryPresenter.class).loadRecords();
        }
    }

    /**
     * The section is shown and its chips cleared first, so a repeated call does not duplicate
     * chips. An empty list then hides the section again. Each chip is 30dp tall and as wide as its
     * content, with 12dp right and 10dp bottom margins so chips wrap into spaced rows.
     */
    @Override
    public void showChannels(List<ChannelItem> model) {
        switchState(STATE_CONTENT);
        contentView.setVisibility(View.VISIBLE);
        llCategory.setVisibility(View.VISIBLE);
        channelView.removeAllViews();
        if (ListUtils.isEmpty(model)) {
            llCategory.setVisibility(View.GONE);
            return;
        }
        int space = ScreenUtils.dpToPx(12.0F);
        int vSpace = ScreenUtils.dpToPx(10.0F);
        for (ChannelItem categoryInfo : model) {
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(30.0F));
            layoutParams.rightMargin = space;
            layoutParams.bottomMargin = vSpace;
            ClassifyView viewLabel = new ClassifyView(getContext());
            viewLabel.setText(categoryInfo.getName());
            viewLabel.loadImage(categoryInfo.getMark());
            channelView.addView(viewLabel, layoutParams);
            viewLabel.setOnClickListener(v -> {
                onChannelClick(categoryInfo, v);
            });
        }
    }

    /**
     * A new ParentTagAdapter is built on every call, replacing any earlier one. Nested scrolling
     * is turned off so the inner list moves with the outer page.
     */
    @Override
    public void showTagGroups(List<ChannelTags.TagGroup> model) {
        switchState(STATE_CONTENT);
        if (ListUtils.isEmpty(model)) {
            glChannel.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            glChannel.setVisibility(View.VISIBLE);
            SingleTypeAdapter<ChannelTags.TagGroup, ParentTagAdapter.ParentTagViewHolder> recordsAdapter = new ParentTagAdapter(getActivity(), findPresenter(MusicHistoryPresenter.class));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(recordsAdapter);
            recordsAdapter.setItems(model);
        }
    }

    /**
     * Same clear-then-fill flow as showChannels, but history chips show only a name, with no
     * image.
     */
    @Override
    public void showRecords(List<ItemInfo> model) {
        switchState(STATE_CONTENT);
        contentView.setVisibility(View.VISIBLE);
        llRecord.setVisibility(View.VISIBLE);
        historyView.removeAllViews();
        if (ListUtils.isEmpty(model)) {
            llRecord.setVisibility(View.GONE);
            return;
        }
        int space = ScreenUtils.dpToPx(12.0F);
        int vSpace = ScreenUtils.dpToPx(10.0F);
        for (ItemInfo info : model) {
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(30.0F));
            layoutParams.rightMargin = space;
            layoutParams.bottomMargin = vSpace;
            ClassifyView viewLabel = new ClassifyView(getActivity());
            viewLabel.setText(info.getName());
            historyView.addView(viewLabel, layoutParams);
            viewLabel.setOnClickListener(view -> {
                onHistoryClick(info, view);
            });
        }
    }

    /**
     * Turns the channel into an ItemInfo with type CHANNEL_KEY. The stored history entry carries
     * the same sign, name and type that onHistoryClick later uses to reopen it.
     */
    private void onChannelClick(ChannelItem info, View v) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setName(info.getName());
        itemInfo.setType(CHANNEL_KEY);
        itemInfo.setSign(info.getSign());
        findPresenter(MusicHistoryPresenter.class).addRecord(itemInfo);
        startActivity(MusicCategoryActivity.newIntent(getActivity(), itemInfo.getSign(), itemInfo.getName(), itemInfo.getType()));
    }

    /**
     * Reopens a history entry with its stored fields and adds it to the records again, after a
     * tracking event.
     */
    private void onHistoryClick(ItemInfo info, View view) {
        TrackHelper.trackElementClickBasic(info.getName(), getString(R.string.track_music_library));
        findPresenter(MusicHistoryPresenter.class).addRecord(info);
        startActivity(MusicCategoryActivity.newIntent(getActivity(), info.getSign(), info.getName(), info.getType()));
    }

    @Override
    protected String getPageName() {
        return "CategoryFragment";
    }

    /**
     * Registers the one MusicHistoryPresenter bound to this view. The findPresenter calls above
     * look it up by class.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new MusicHistoryPresenter(this)
        };
    }
}
