/*
 * Shows a paged contribution ranking in a RecyclerView fed by ContributionPresenter. newInstance
 * stores the music code and source type as arguments. Building the content view reads them, sets
 * up the adapter and starts a refresh, and the adapter's load-more and retry hooks then ask for
 * more pages or a new refresh. For a first page it also passes the self contribution and music
 * info up to the host activity.
 */
package com.albevo.player.v2.ui.note.presenter;

import util.ListUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.note.model.ContributionListModel;
import com.albevo.player.v2.ui.note.MnContributionRankActivity;
import com.albevo.player.v2.ui.rank.adapter.RankAdapter;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import rank.RankDataSource;

public class ContributionRankFragment extends BaseStateFragment
        implements LoadMoreListener, ContributionView,
        RetryListener {

    private RankAdapter adapter;
    private RecyclerView recyclerView;
    private String musicCode;
    private int sourceType;
    private static final String MUSIC_CODE_KEY = "music_code";
    private static final String SOURCE_TYPE_KEY = "sourceType";

    /**
     * If the context or arguments are missing, no adapter is created and no load starts.
     */
    private void initViews(View rootView) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        recyclerView = rootView.findViewById(R.id.mn_contribution_container);
        // The adapter must exist before the first load so the view callbacks have something to
        // fill.
        setupRecycler(context);

        this.musicCode = getArguments().getString(MUSIC_CODE_KEY);
        this.sourceType = getArguments().getInt(SOURCE_TYPE_KEY);

        findPresenter(ContributionPresenter.class).loadContributions(musicCode, sourceType, true);
    }

    public static ContributionRankFragment newInstance(String musicCode, int sourceType) {
        Bundle args = new Bundle();
        args.putString(MUSIC_CODE_KEY, musicCode);
        args.putInt(SOURCE_TYPE_KEY, sourceType);
        ContributionRankFragment fragment = new ContributionRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecycler(Context context) {
        adapter = new RankAdapter(context, new RankDataSource());
        adapter.setLoadMoreListener(this);
        adapter.setLoadMoreCallback(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showContributions(ContributionListModel contributionModel, boolean isRefresh) {
        // A non-empty refresh replaces the items and a non-empty later page appends. An empty
        // refresh shows the empty state, while an empty later page keeps the existing content.
        if (ListUtils.isNotEmpty(contributionModel.getContributionList())) {
            if (isRefresh) {
                adapter.setItems(contributionModel.getContributionList());
            } else {
                adapter.addItems(contributionModel.getContributionList());
            }
            switchState(STATE_CONTENT);
        } else if (isRefresh) {
            switchState(STATE_EMPTY);
        } else {
            switchState(STATE_CONTENT);
        }
        adapter.setHasMore(contributionModel.isHasMore());

        // 仅在第一页获取用户信息
        if (!isRefresh || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The host must be MnContributionRankActivity; any other activity makes this cast throw.
        final MnContributionRankActivity activity = (MnContributionRankActivity) getActivity();
        if (contributionModel.getSelfContribution() != null) {
            activity.showSelfInfo(contributionModel.getSelfContribution());
        }
        if (contributionModel.getMusicInfo() != null) {
            activity.showMusicInfo(contributionModel.getMusicInfo());
        }
    }

    /**
     * Storing the new music means later load-more and retry calls use it. The refresh also bumps
     * the presenter's generation, so results of loads started earlier are dropped.
     */
    public void updateMusic(String musicCode, int sourceType) {
        this.musicCode = musicCode;
        this.sourceType = sourceType;
        findPresenter(ContributionPresenter.class).loadContributions(musicCode, sourceType, true);
    }


    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mn_contribution_rank, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    /**
     * A reused content view keeps its old adapter, which is only told to rebind its items.
     */
    @Override
    protected void onReuseContentView(@NonNull LayoutInflater inflater, @Nullable View container,
                                 @Nullable Bundle savedInstanceState) {
        RecyclerView.Adapter<?> adapter =
                recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * If items are already shown, an error keeps the content: a failed page load also marks the
     * load-more footer as failed, while a failed refresh leaves the old items in place. With no
     * items, the error state is shown instead.
     */
    @Override
    public void onLoadError(Throwable error, boolean isRefresh) {
        if (adapter.getContentItemCount() > 0) {
            switchState(STATE_CONTENT);
            if (!isRefresh) {
                adapter.setLoadMoreState(LoadMoreState.ERROR);
            }
        } else {
            // 当无数据的时候，直接进入重试
            switchState(STATE_ERROR);
        }
    }

    /**
     * Asks for the next page; the presenter continues from its stored cursor.
     */
    @Override
    public void onLoadMore() {
        findPresenter(ContributionPresenter.class).loadContributions(musicCode, sourceType, false);
    }

    /**
     * Retrying a failed page sends the same request as loading the next page.
     */
    @Override
    public void onRetry() {
        onLoadMore();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new ContributionPresenter(this)};
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Unlike onRetry, this restarts from the first page.
     */
    @Override
    public void onRetry2() {
        findPresenter(ContributionPresenter.class).loadContributions(musicCode, sourceType, true);
    }

}
