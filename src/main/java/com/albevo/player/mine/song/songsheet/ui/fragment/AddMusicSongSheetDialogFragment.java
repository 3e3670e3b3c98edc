/*
 * Bottom-sheet dialog that puts the song in the given FeedItemWrapper into one of the user's song
 * sheets, or into the id "0" entry, which the code treats as My Favorites. The outer dialog reads
 * its arguments and hosts a nested list fragment in R.id.body. It also wires the create and cancel
 * buttons and observes like changes through MediaObserverHub. The nested
 * AddMusicSongSheetListFragment loads sheets through SongSheetInfoPresenter and handles the chosen
 * row. Choosing id "0" sends a like through the hub, which comes back to onLikeChanged here to
 * show a tip and close. Any other row asks the presenter to add the song, and showSongSheetDetail
 * then closes the dialog. Both fragments report clicks through trackClick.
 */
package com.albevo.player.mine.song.songsheet.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;
import app.util4.ScreenUtils;
import app.songsheet.adapter.SongSheetViewTypeFactory;
import app.songsheet.SongSheetView;
import com.albevo.fm.R;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.mine.song.songsheet.helper.SongSheetHelper;
import com.albevo.player.mine.song.songsheet.presenter.SongSheetInfoPresenter;
import com.albevo.player.mine.song.songsheet.ui.activity.CreateSongSheetActivity;
import com.albevo.player.mine.song.songsheet.ui.adapter.PersonalSongSheetAdapter;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.albevo.player.v2.utils.LoginHelper;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;
import util.ListUtils;
import util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Observes likes only between onViewCreated and onDestroyView; the nested list reaches its private
 * members through getParentFragment.
 */
public class AddMusicSongSheetDialogFragment extends BaseDialogFragment implements View.OnClickListener, LikeObserver {

    private TextView newSongSheetView;
    private TextView cancelView;
    private String uid;
    /**
     * The song being added; trackClick and onLikeChanged dereference it, so it must be present in
     * the arguments.
     */
    private FeedItemWrapper feedModel;
    private String pageTitle;
    private String channel;
    private View rootView;
    private static final String KEY_UID = "uid";
    private static final String KEY_MODEL = "model";
    private static final String KEY_PAGE_TITLE = "page_title";
    private static final String KEY_CHANNEL = "channel";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the base class's view when it supplies one and inflates the bottom layout
        // otherwise. rootView is kept because initViews looks up the buttons on it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_song_sheet_add_music_bottom, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the observer registration in onViewCreated, so like events stop once the view
        // is gone.
        super.onDestroyView();
        MediaObserverHub.getInstance().removeLikeObserver(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and feedModel are set before the observer is added, because onLikeChanged
        // reads feedModel.
        initViews();
        MediaObserverHub.getInstance().addLikeObserver(this);
    }


    private void initViews() {
        // Without a context nothing is set up, including the nested list.
        if (getContext() == null) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            uid = arguments.getString(KEY_UID);
            feedModel = (FeedItemWrapper) arguments.getSerializable(KEY_MODEL);
            pageTitle = arguments.getString(KEY_PAGE_TITLE);
            channel = arguments.getString(KEY_CHANNEL);
        }
        // The list fragment receives the same uid and song through its own arguments and is added
        // again on each view creation.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.body, AddMusicSongSheetListFragment.newInstance(uid, feedModel))
                .commit();

        newSongSheetView = rootView.findViewById(R.id.newSongSheet);
        newSongSheetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateSongSheetActivity.startCreate(getActivity(), false);
                // The event carries an empty remarks value; the new sheet itself is not handled
                // here.
                trackClick(feedModel, getString(R.string.track_element_dialog_create_song_sheet), "");
            }
        });
        // Pill outline built in code: a 50dp corner radius with a 1dp grey stroke.
        newSongSheetView.setBackground(new ShapeBuilder.Builder(0)
                .setCorner(ScreenUtils.dpToPx(50.0F))
                .setStroke(ScreenUtils.dpToPx(1.0F), Color.parseColor("#666666"), 0, 0)
                .build());


        cancelView = rootView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
    }


    /**
     * Builds one analytics event from the song's user id and code and its AB-test value, which
     * goes under music_id. It adds this dialog's page title and channel. pv_id falls back to an
     * empty string when the wrapper has no extra. The nested list calls this through its parent,
     * so pageTitle and channel come from the dialog's arguments.
     */
    private void trackClick(FeedItemWrapper feedModelExtra, String element_name, String remarks) {
        MusicItem model = feedModelExtra.getFeedModel();
        String userID = model.getUserID();
        String code = model.getCode();
        HashMap<String, Object> trackData = new HashMap<>();
        trackData.put("page_title", pageTitle);
        trackData.put("channel", channel);
        trackData.put("remarks", remarks);
        trackData.put("music_user_id", userID);
        trackData.put("music_code", code);
        trackData.put("music_id", model.getAbTest());
        trackData.put("pv_id", feedModelExtra.getExtra() == null ? "" : feedModelExtra.getExtra().getPvId());
        TrackHelper.trackElementWithParams(element_name, trackData);
    }


    /**
     * All four values go into the arguments bundle, which Android keeps across fragment
     * recreation; initViews reads them back.
     */
    public static AddMusicSongSheetDialogFragment newInstance(String uid, FeedItemWrapper feedModel, String pageTitle, String channel) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UID, uid);
        bundle.putString(KEY_PAGE_TITLE, pageTitle);
        bundle.putString(KEY_CHANNEL, channel);
        bundle.putSerializable(KEY_MODEL, feedModel);
        AddMusicSongSheetDialogFragment fragment = new AddMusicSongSheetDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getPageName() {
        return "AddMusicSongSheetDialogFragment";
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button is routed here, because the create button has its own listener.
        // Closing allows state loss so it also works after state has been saved.
        if (view.getId() == R.id.cancel) {
            trackClick(feedModel, getString(R.string.track_element_dialog_back_song_sheet), "");
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void onLikeChanged(boolean like, MusicItem feedModelExtra) {
        // Only a like event for this same song matters. A like updates the local model and closes
        // with the tip, while an unlike leaves the dialog open.
        if (feedModelExtra.isSameSong(feedModel)) {
            if (like) {
                feedModel.getFeedModel().setLiked(like);
                showSuccessAndDismiss();
            }
        }
    }

    private void showSuccessAndDismiss() {
        // The tip is shown unless LoginHelper says to skip it; the dialog closes in both cases.
        if (!LoginHelper.shouldSkipTip(getContext())) {
            com.albevo.player.v2.utils.ToastUtils.showTipToast(getContext(), getString(R.string.dialog_song_sheet_add_favourite_success));
        }
        dismissAllowingStateLoss();
    }


    /**
     * Nested list of the user's sheets. The first page is loaded in onViewCreated and again on
     * visibility changes, and later pages come through load-more and retry. It must be hosted by
     * AddMusicSongSheetDialogFragment, because several methods cast getParentFragment to it.
     */
    public static class AddMusicSongSheetListFragment extends BaseStateFragment implements LoadMoreListener, SongSheetView, SongSheetHelper.SongSheetHelperListener, RetryListener {
        private PersonalSongSheetAdapter adapter;
        private RecyclerView recyclerView;
        private String uid;
        private FeedItemWrapper feedModel;
        private static final String ARG_UID = "uid";
        private static final String ARG_FEED_MODEL = "feedModel";


        private void onCreateFirstSongSheetClick(View view) {
            // Opens the create screen and then reports the click through the parent's trackClick.
            CreateSongSheetActivity.startCreate(getActivity(), false);
            ((AddMusicSongSheetDialogFragment) getParentFragment()).trackClick(feedModel, getString(R.string.track_element_dialog_create_first_song_sheet), "");
        }


        private void onSongSheetSelected(View view, SongSheetModel songSheetModel, int position) {
            // The id "0" row is tracked with the my-like remark, and other rows are tracked with
            // their own id.
            boolean isMyFavorites = StringUtils.isEqual(songSheetModel.getId(), "0");
            ((AddMusicSongSheetDialogFragment) getParentFragment()).trackClick(feedModel, getString(R.string.track_share_type_add_song_sheet), isMyFavorites ? getString(R.string.track_remarks_route_my_like) : songSheetModel.getId());
            // If the song is already liked, the dialog closes at once; otherwise the like goes out
            // through the hub and the parent's onLikeChanged finishes the job.
            if (isMyFavorites) {
                // 如果已收藏，直接关闭
                if (feedModel.getFeedModel().isLiked()) {
                    ((AddMusicSongSheetDialogFragment) getParentFragment()).showSuccessAndDismiss();
                } else {
                    // In this branch isLiked() is false, so the negation is always true and a like
                    // is what gets sent.
                    MediaObserverHub.getInstance().notifyLikeWithExtra(!feedModel.getFeedModel().isLiked(), feedModel);
                }
            } else {
                // Other sheets get the song's code added through the presenter.
                getPresenter(SongSheetInfoPresenter.class).addSong(songSheetModel.getId(), feedModel.getFeedModel().getCode());
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Pairs with addListener in onViewCreated so SongSheetHelper no longer calls this
            // fragment after its view is gone.
            SongSheetHelper.getInstance().removeListener(this);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // newInstance always supplies arguments; without them nothing below is built.
            if (getArguments() == null) {
                return;
            }
            uid = getArguments().getString(ARG_UID);
            feedModel = (FeedItemWrapper) getArguments().getSerializable(ARG_FEED_MODEL);
            recyclerView = view.findViewById(R.id.recyclerView);
            adapter = new PersonalSongSheetAdapter(getContext(), new SongSheetViewTypeFactory());
            adapter.setCreateEmptySongSheetListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCreateFirstSongSheetClick(v);
                }
            });
            adapter.setCellListener(new PersonalSongSheetAdapter.CellListener() {
                @Override
                public void onCellClick(View view, SongSheetModel songSheetModel, int position) {
                    onSongSheetSelected(view, songSheetModel, position);
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            // Kept invisible, though still laid out, until showSongSheets handles the first page
            // and makes it visible.
            recyclerView.setVisibility(View.INVISIBLE);

            getPresenter(SongSheetInfoPresenter.class).loadFirstPage(uid);
            // Registered after the adapter exists, because onSheetAdded and onSheetDeleted use it.
            SongSheetHelper.getInstance().addListener(this);
        }

        @Override
        protected MvpPresenter[] createPresenters() {
            return new MvpPresenter[]{
                    new SongSheetInfoPresenter(this)
            };
        }


        @Override
        protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.recycler_view_only, container, false);
        }

        @Override
        public void onLoadMore() {
            // Load-more and retry both request the next page for the same uid, and the results
            // arrive in showMoreSongSheets.
            getPresenter(SongSheetInfoPresenter.class).loadMorePage(uid);
        }

        @Override
        public void showError(String message) {
            ToastUtils.showText(getContext(), message);
        }

        @Override
        public void onVisibilityChanged(boolean isFromTop) {
            // 是否有网络
            if (!NetworkUtils.isConnected(getContext())) {
                // When offline, a toast and state 64 are set and no load is started.
                ToastUtils.show(getContext(), R.string.http_load_failed);
                setState(64);
                return;
            }
            // 初始化列表数据
            getPresenter(SongSheetInfoPresenter.class).loadFirstPage(uid);
        }

        @Override
        public void showSongSheets(List<SourceSlot> songSheetModels, boolean hasNext) {
            // A non-empty first page replaces the items, sets state 64 and attaches load-more.
            // Otherwise state 16 is set and the items are cleared. hasNext is not read, so paging
            // ends only when a later page comes back empty.
            if (ListUtils.isNotEmpty(songSheetModels)) {
                adapter.setItems(songSheetModels);
                setState(64);
                adapter.setLoadMoreListener(this);
                adapter.setLoadMoreCallback(this);
            } else {
                setState(16);
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            }
            // The list becomes visible after either outcome.
            recyclerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void showMoreSongSheets(List<SourceSlot> songSheetModels, boolean hasNext) {
            // A non-empty page is appended and load-more returns to IDLE for the next page; an
            // empty page sets End.
            if (ListUtils.isNotEmpty(songSheetModels)) {
                adapter.addItems(songSheetModels);
                adapter.setLoadMoreState(LoadMoreState.IDLE);
            } else {
                adapter.setLoadMoreState(LoadMoreState.End);
            }
        }

        @Override
        public void onSheetAdded(SongSheetModel songSheetModel) {
            SourceSlot slot = new SourceSlot();
            slot.setSource(songSheetModel);
            // The adapter puts the new sheet first, or just below a header, so scrolling to 0
            // brings it into view. State 64 is set as when a non-empty first page arrives.
            adapter.addSongSheet(slot);
            // The list shows again when it was empty before this sheet.
            setState(64);
            recyclerView.scrollToPosition(0);
        }

        @Override
        public void onSheetDeleted(SongSheetModel songSheetModel) {
            // The matching row stays in the list, and its model is replaced by the incoming one
            // and rebound. Only the first row with that id is touched.
            for (int i = 0; i < adapter.getItems().size(); i++) {
                SourceSlot item = (SourceSlot) adapter.getItems().get(i);
                if (item.getSource() instanceof SongSheetModel && StringUtils.isEqual(((SongSheetModel) item.getSource()).getId(), songSheetModel.getId())) {
                    item.setSource(songSheetModel);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        @Override
        public void onSheetUpdated(SongSheetModel songSheetModel) {

        }

        @Override
        public void showSongSheetDetail(SongSheetModel songSheetModel) {
            // The success tip is shown unless skipped. The returned sheet is then passed to
            // SongSheetHelper.notifyDeleted before the parent dialog closes.
            if (!LoginHelper.shouldSkipTip(getContext())) {
                com.albevo.player.v2.utils.ToastUtils.showTipToast(getContext(), getString(R.string.dialog_song_sheet_add_music_success));
            }
            SongSheetHelper.getInstance().notifyDeleted(songSheetModel);
            ((AddMusicSongSheetDialogFragment) getParentFragment()).dismissAllowingStateLoss();
        }

        @Override
        public void onRetry() {
            onLoadMore();
        }

        /**
         * Package-private; the parent dialog's initViews creates the list through this method.
         */
        static AddMusicSongSheetListFragment newInstance(String uid, FeedItemWrapper feedModel) {
            AddMusicSongSheetListFragment fragment = new AddMusicSongSheetListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_UID, uid);
            bundle.putSerializable(ARG_FEED_MODEL, feedModel);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}
