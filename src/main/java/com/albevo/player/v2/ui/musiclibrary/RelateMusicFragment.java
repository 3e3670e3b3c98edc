/*
 * Shows tracks related to one piece of music as a paged feed, loaded through a
 * MusicListByRulePresenter built from the music code and name arguments and filtered by a rule
 * string. A rule set before the view exists is only stored, and the first user visibility then
 * runs the load; requestImmediately decides whether that first load also runs with an empty rule.
 * showMusicList replaces or extends the adapter and the shared play list, while finishRefresh
 * handles failed loads. The nested container fragment rebuilds this fragment from its saved
 * arguments each time its own view is created.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import util.ListUtils;
import util.StringUtils;
import app.config4.ExperimentConfig;
import app.util4.ScreenUtils;
import app.model.SourceSlot;
import app.songlist.MusicListByRulePresenter;
import app.songlist.MusicListByRuleView;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.media.model.PagedTrackList;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.albevo.player.v2.ui.modules.music.feedv2.resemblance.ResemblanceHelper;
import com.albevo.player.v2.uicore.BaseFragment;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import java.util.List;

public class RelateMusicFragment extends AbstractFeedFragment implements MusicListByRuleView,
        LoadMoreListener, RetryListener {

    private static final String ARG_MUSIC_CODE = "MUSIC_CODE";
    private static final String ARG_MUSIC_NAME = "MUSIC_NAME";
    private static final String ARG_PAGE_TITLE = "PAGE_TITLE";

    /**
     * Filled from arguments in createPresenters. If onCreate runs before that, they still hold the
     * empty default there, so the video binding is skipped.
     */
    private String musicCode = "";
    private String musicName = "";
    private TrackInfo trackParams;
    /**
     * Filter sent with every list request; it stays empty until setRule gives it a value.
     */
    private String rule = "";
    /**
     * When false, the first visibility loads only once a non-empty rule is set.
     */
    private boolean requestImmediately = true;

    /**
     * Without the resemblance mode, builds an empty-list view offering feedback: a red 1dp
     * outlined, 16dp rounded action that opens the feedback route tagged with channelId, above a
     * description naming channelId. It is handed to setEmptyView.
     */
    private void addNoMoreFeedbackEntry(Context context) {
        if (ResemblanceHelper.isEnabled()) {
            return;
        }
        View header = LayoutInflater.from(context).inflate(R.layout.empty_list_layout, null);
        TextView action = header.findViewById(R.id.tv_action);
        action.setText(context.getResources().getString(R.string.mine_need_feedback));
        Drawable shapeDrawable = new ShapeBuilder.Builder(0)
                .stroke(ScreenUtils.dpToPx(1.0F), context.getResources().getColor(R.color.color_FFFF2B3D), 0, 0)
                .corners(ScreenUtils.dpToPx(16.0F))
                .build();
        action.setBackground(shapeDrawable);
        // The throttled listener keeps rapid repeated taps from routing more than once per
        // interval.
        action.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                new RouteBuilder(v.getContext(), "/setting/feedback").withString("fromPage", RelateMusicFragment.this.channelId).navigate();
            }
        });

        TextView desc = header.findViewById(R.id.tv_desc);
        // At view creation channelId already holds the value onCreate set, so the text names that
        // page.
        desc.setText(context.getResources().getString(R.string.this_song_no_more_and_feedback, channelId));
        setEmptyView(header);
    }


    /**
     * Without a page title argument, onCreate falls back to the "play more like this" string.
     */
    public static RelateMusicFragment newInstance(String musicCode, String musicName) {
        RelateMusicFragment relateMusicFragment = new RelateMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RelateMusicFragment.ARG_MUSIC_CODE, musicCode);
        bundle.putString(RelateMusicFragment.ARG_MUSIC_NAME, musicName);
        relateMusicFragment.setArguments(bundle);
        return relateMusicFragment;
    }

    public static RelateMusicFragment newInstanceWithTitle(String musicCode, String musicName, String title) {
        RelateMusicFragment relateMusicFragment = new RelateMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RelateMusicFragment.ARG_MUSIC_CODE, musicCode);
        bundle.putString(RelateMusicFragment.ARG_MUSIC_NAME, musicName);
        bundle.putString(RelateMusicFragment.ARG_PAGE_TITLE, title);
        relateMusicFragment.setArguments(bundle);
        return relateMusicFragment;
    }

    @Override
    public void showMusicList(PagedTrackList model,
                              boolean isRefresh) {
        // A null model changes nothing, not even the footer.
        if (model == null) {
            return;
        }
        if (isRefresh) {
            // An empty refresh keeps the player's previous refresh id but still clears the adapter
            // on the next line.
            if (ListUtils.isNotEmpty(model.getRows())) {
                getPlayer().setRefreshId(String.valueOf(PlayCounter.getInstance().nextId()));
            }
            feedAdapter.setItems(model.getRows());
            // Picks one state code for an empty result and another for rows present.
            switchState(ListUtils.isEmpty(model.getRows()) ? 16 : 64);

        } else if (ListUtils.isNotEmpty(model.getRows())) {
            List<SourceSlot> list = model.getRows();
            feedAdapter.addItems(list);

            switchState(STATE_CONTENT);
            // Extends the play list under the id set by the last non-empty refresh, so playback
            // continues into the new rows.
            PlayListController.getInstance().appendModels(getPlayer().getRefreshId(), model.getRows());
        }
        feedAdapter.setLoadMoreState(model.isHasMore() ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            switchState(STATE_CONTENT);
            return;
        }
        // The visibility flag itself is the second argument, which refreshes pass as true and
        // onLoadMore as false.
        findPresenter(MusicListByRulePresenter.class).loadMusicList(rule, isVisibleToUser);
    }

    @Override
    public void onRetry2() {
        // Shows loading first, then reloads from the first page.
        switchState(STATE_LOADING);
        findPresenter(MusicListByRulePresenter.class).loadMusicList(rule, true);
    }

    public void setRule(String rule) {
        // Setting the same rule again does not reload.
        if (StringUtils.equals(this.rule, rule)) {
            return;
        }
        this.rule = rule;
        // Before the view exists, the rule is only stored; onUserVisibleChanged loads it later.
        if (recyclerView != null) {
            findPresenter(MusicListByRulePresenter.class).loadMusicList(rule, true);
        }
    }

    @Override
    public void finishRefresh(boolean isRefresh) {
        // Same failure handling as a reload: a failed next page over shown items gives an ERROR
        // footer, and with 0 items the error screen shows.
        if (feedAdapter.getContentItemCount() > 0) {
            switchState(STATE_CONTENT);
            if (!isRefresh) {
                feedAdapter.setLoadMoreState(LoadMoreState.ERROR);
            }
        } else {
            switchState(STATE_ERROR);
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Without arguments no presenter array is created, and musicCode and musicName keep their
        // defaults.
        if (getArguments() == null) {
            return null;
        }
        this.musicCode = getArguments().getString(ARG_MUSIC_CODE);
        this.musicName = getArguments().getString(ARG_MUSIC_NAME);
        return new MvpPresenter[]{
                new MusicListByRulePresenter(this, musicCode, musicName)
        };
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.recycler_view_only, container, false);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setPadding(0, 0, 0, ScreenUtils.dpToPx(40.0F));
        recyclerView.setAdapter(feedAdapter);
        // Must follow setAdapter; the empty view depends on channelId, which onCreate has already
        // set.
        addNoMoreFeedbackEntry(contentView.getContext());
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackParams = new TrackInfo();
        // Resemblance mode keeps the inherited channelId and tags the channel with musicCode, or
        // with musicName when the code is empty.
        if (ResemblanceHelper.isEnabled()) {
            trackParams.setPageTitle(channelId);
            trackParams.setChannel(StringUtils.isEmpty(musicCode) ? musicName : musicCode);
        } else {
            String originPageTitle = null;
            if (getArguments() != null) {
                originPageTitle = getArguments().getString(ARG_PAGE_TITLE);
            }
            // A missing or empty title falls back to the "play more like this" string, which then
            // serves as subChannelId, tracking channel and page title.
            if (StringUtils.isEmpty(originPageTitle)) {
                originPageTitle = getString(R.string.play_more_like_this);
            }

            // channelId is replaced with the fixed resemblance page name, overriding any inherited
            // value.
            channelId = getString(R.string.track_element_resemblance_music_page);
            subChannelId = originPageTitle;

            trackParams.setPageTitle(getString(R.string.track_element_resemblance_music_page));
            trackParams.setChannel(originPageTitle);
            pageInfo.setTitle(originPageTitle);
        }

        trackParams.setReferrer("");
        trackParams.setUrl("");
        feedAdapter = new FeedAdapterV2(
                getActivity(),
                new FeedHolderFactory("relate_music_frag_page"),
                getPlayer(),
                trackParams);
        // The video helper is bound only when both code and name are non-empty.
        if (StringUtils.isNotEmpty(musicCode) && StringUtils.isNotEmpty(musicName)) {
            VideoStreamHelper.SVideoHelperCompanion.bindAdapter(feedAdapter, subChannelId,
                    "/musicRelate", musicCode, "", musicName);
        }
        feedAdapter.setLoadMoreListener(this);
        feedAdapter.setLoadMoreCallback(this);
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser,
                                        boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        if (isFirstVisibleToUser) {
            // With requestImmediately true the first load runs even for an empty rule; otherwise
            // it waits for a non-empty one.
            if (requestImmediately) {
                findPresenter(MusicListByRulePresenter.class).loadMusicList(rule, true);
            } else {
                if (StringUtils.isNotEmpty(rule)) {
                    findPresenter(MusicListByRulePresenter.class).loadMusicList(rule, true);
                }
            }
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public RelateMusicFragment withRequestImmediately(boolean requestImmediately) {
        this.requestImmediately = requestImmediately;
        return this;
    }

    @Override
    public void onLoadMore() {
        // Next page for the current rule.
        findPresenter(MusicListByRulePresenter.class).loadMusicList(rule, false);
    }

    @Override
    public void onRetry() {
        // A footer retry repeats only the next-page request.
        onLoadMore();
    }

    /**
     * Host fragment that builds a RelateMusicFragment from its arguments, kept across recreation, and
     * places it in R.id.container.
     */
    public static class RelateMusicContainerFragment extends BaseFragment {
        private static final String ARG_RULE = "RULE";
        private String musicCode;
        private String musicName;
        private String title;
        private String rule;

        /**
         * The fields are set directly, but they are also written to arguments, which survive
         * recreation while the fields do not.
         */
        public static Fragment newInstance(String musicCode, String musicName, String title, String rule) {
            RelateMusicContainerFragment relateMusicContainerFragment = new RelateMusicContainerFragment();
            relateMusicContainerFragment.musicCode = musicCode;
            relateMusicContainerFragment.musicName = musicName;
            relateMusicContainerFragment.title = title;
            relateMusicContainerFragment.rule = rule;
            Bundle args = new Bundle();
            args.putString(RelateMusicFragment.ARG_MUSIC_CODE, musicCode);
            args.putString(RelateMusicFragment.ARG_MUSIC_NAME, musicName);
            args.putString(RelateMusicFragment.ARG_PAGE_TITLE, title);
            args.putString(ARG_RULE, rule);
            relateMusicContainerFragment.setArguments(args);
            return relateMusicContainerFragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                                 @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_inner_relate, container, false);
        }

        @Override
        protected MvpPresenter[] createPresenters() {
            return new MvpPresenter[0];
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Re-reads the arguments so a recreated container gets its values back.
            Bundle args = getArguments();
            if (args != null) {
                musicCode = args.getString(RelateMusicFragment.ARG_MUSIC_CODE);
                musicName = args.getString(RelateMusicFragment.ARG_MUSIC_NAME);
                title = args.getString(RelateMusicFragment.ARG_PAGE_TITLE);
                rule = args.getString(ARG_RULE);
            }
            // A new child is built on every view creation. setRule runs before the child has a
            // view, so it only stores the rule, and requestImmediately false then makes the first
            // visibility load only when that rule is non-empty.
            RelateMusicFragment relateMusicFragment = new RelateMusicFragment();
            relateMusicFragment.withRequestImmediately(false);
            relateMusicFragment.setRule(rule);
            // The rule is not placed in the child's arguments; it reaches the child only through
            // setRule above.
            Bundle bundle = new Bundle();
            bundle.putString(RelateMusicFragment.ARG_MUSIC_CODE, musicCode);
            bundle.putString(RelateMusicFragment.ARG_MUSIC_NAME, musicName);
            bundle.putString(RelateMusicFragment.ARG_PAGE_TITLE, title);
            relateMusicFragment.setArguments(bundle);
            // replace swaps out any earlier child in the container; commitAllowingStateLoss lets
            // the commit proceed even after state has been saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, relateMusicFragment)
                    .commitAllowingStateLoss();
            // The publish view is shown only when the "consumptionScenario" switch is on and the
            // experiment config is enabled.
            if (AbSwitchManager.getInstance().isSwitchOn("consumptionScenario") && ExperimentConfig.Companion.isEnabled()) {
                view.findViewById(R.id.view_publish).setVisibility(View.VISIBLE);
            }

        }
    }

}
