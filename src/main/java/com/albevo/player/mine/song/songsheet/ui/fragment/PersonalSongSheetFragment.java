/*
 * Shows a paged list of one user's song sheets, driven by PersonalSongSheetPresenter through the
 * PersonalSongSheetView callbacks. The uid goes to the presenter, and role picks the tracking page
 * title. Role 0 also adds a header row, and a refresh with no sheets adds a placeholder row and
 * turns load-more off. The adapter is created only when the fragment first becomes visible to the
 * user, so each callback that touches it checks for null first. SongSheetHelper events, received
 * from onViewCreated to onDestroyView, add, replace or remove rows by sheet id. Taps open the
 * detail screen, or the create screen after a login check.
 */
package com.albevo.player.mine.song.songsheet.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;
import app.navigation.UrlRouter;
import app.songsheet.adapter.EmptySongSheetHolder;
import app.songsheet.adapter.SongSheetHeaderHolder;
import app.songsheet.adapter.SongSheetViewTypeFactory;
import com.albevo.fm.R;
import com.albevo.player.main.songsheet.business.model.SongSheetListModel;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.mine.song.songsheet.helper.SongSheetHelper;
import com.albevo.player.mine.song.songsheet.presenter.PersonalSongSheetPresenter;
import com.albevo.player.mine.song.songsheet.presenter.PersonalSongSheetView;
import com.albevo.player.mine.song.songsheet.ui.activity.CreateSongSheetActivity;
import com.albevo.player.mine.song.songsheet.ui.activity.SongSheetDetailActivity;
import com.albevo.player.mine.song.songsheet.ui.adapter.PersonalSongSheetAdapter;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;
import util.ListUtils;
import util.StringUtils;

import java.util.HashMap;

public class PersonalSongSheetFragment extends BaseStateFragment implements PersonalSongSheetView, SongSheetHelper.SongSheetHelperListener, LoadMoreListener, RetryListener {
    private static final String KEY_UID = "uid";
    private static final String KEY_ROLE = "role";
    private PersonalSongSheetAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * A role of 0 selects the song-sheet page title and a header row; any other value selects the
     * other title and no header. role is also passed to the detail screen and to the placeholder
     * item.
     */
    private int role;
    private String pageTitle;

    private void initArguments() {
        // Missing arguments leave role at 0, so the role-0 title is used.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String uid = arguments.getString(KEY_UID);
            getPresenter(PersonalSongSheetPresenter.class).setUid(uid);
            role = arguments.getInt(KEY_ROLE, 0);
        }
        if (role == 0) {
            pageTitle = getString(R.string.track_page_title_song_sheet);
        } else {
            pageTitle = getString(R.string.track_page_title_other_song_sheet);
        }
    }

    private void onSongSheetClick(View view, SongSheetModel songSheetModel, int position) {
        // Opens the detail screen with the current role, then tracks the tap with the sheet id as
        // remarks.
        SongSheetDetailActivity.start(getContext(), songSheetModel, role);
        HashMap<String, Object> trackData = new HashMap<>();
        trackData.put("page_title", pageTitle);
        trackData.put("remarks", songSheetModel.getId());
        TrackHelper.trackElementWithParams(getString(R.string.track_element_click_song_sheet), trackData);
    }

    public static PersonalSongSheetFragment newInstance(String uid, int role) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UID, uid);
        bundle.putInt(KEY_ROLE, role);
        PersonalSongSheetFragment fragment = new PersonalSongSheetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new PersonalSongSheetPresenter(this)
        };
    }

    @Override
    protected String getPageName() {
        return "PersonalSongSheetFragment";
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_only, container, false);
        // The RecyclerView is found here but gets no adapter until the fragment first becomes
        // visible.
        recyclerView = view.findViewById(R.id.recyclerView);
        initArguments();
        return view;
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
        // isFromTop is passed as the same flag that onRefresh passes as true and onLoadMore passes
        // as false.
        getPresenter(PersonalSongSheetPresenter.class).loadSongSheets(isFromTop);
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        // Builds the adapter only on the first visibility, so lists that are never shown do no
        // loading.
        if (isFirstVisibleToUser) {
            adapter = new PersonalSongSheetAdapter(getContext(), new SongSheetViewTypeFactory());
            adapter.setCellListener(new PersonalSongSheetAdapter.CellListener() {
                @Override
                public void onCellClick(View view, SongSheetModel songSheetModel, int position) {
                    onSongSheetClick(view, songSheetModel, position);
                }
            });
            // Both create listeners throttle repeated taps and require login before opening the
            // create screen; they differ only in the tracked element name. The lambda returns null
            // because openWithLogin takes a callback that returns a value.
            adapter.setCreateSongSheetListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    UrlRouter.openWithLogin(requireContext(), () -> {
                        CreateSongSheetActivity.startCreate(getActivity(), true);
                        HashMap<String, Object> trackData = new HashMap<>();
                        trackData.put("page_title", pageTitle);
                        TrackHelper.trackElementWithParams(getString(R.string.track_element_create_song_sheet), trackData);
                        return null;
                    });

                }
            });
            adapter.setCreateEmptySongSheetListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    UrlRouter.openWithLogin(requireContext(), () -> {
                        CreateSongSheetActivity.startCreate(getActivity(), true);
                        HashMap<String, Object> trackData = new HashMap<>();
                        trackData.put("page_title", pageTitle);
                        TrackHelper.trackElementWithParams(getString(R.string.track_element_create_first_song_sheet), trackData);
                        return null;
                    });

                }
            });

            recyclerView.setAdapter(adapter);
            // The first page is requested only now, because showSongSheetList drops results while
            // the adapter is null.
            getPresenter(PersonalSongSheetPresenter.class).loadSongSheets(true);
        }
    }

    @Override
    public void showSongSheetList(SongSheetListModel songSheetListModel, boolean isRefresh) {
        // Results that arrive before the adapter exists are dropped.
        if (null == songSheetListModel || null == adapter) {
            return;
        }
        if (isRefresh) {
            // On an empty refresh, the placeholder is added to the model's own list, so that list
            // must be modifiable. Load-more is detached because there is nothing to page.
            if (ListUtils.isEmpty(songSheetListModel.getSongSheets())) {
                adapter.setLoadMoreListener(null);
                adapter.setLoadMoreCallback(null);
                songSheetListModel.getSongSheets().add(new EmptySongSheetHolder.EmptyItem(role));
            } else {
                adapter.setLoadMoreListener(this);
                adapter.setLoadMoreCallback(this);
            }
            if (role == 0) {
                // With role 0, an empty refresh becomes [header, placeholder], which is the exact
                // shape addSongSheet checks before removing the placeholder.
                songSheetListModel.getSongSheets().add(0, new SongSheetHeaderHolder.SongSheetHeaderItem());
            }
            adapter.setItems(songSheetListModel.getSongSheets(), true);
        } else {
            // A load-more page is appended with no header or placeholder.
            adapter.addItems(songSheetListModel.getSongSheets());
        }
        // For example, an empty role-0 refresh still yields two items, so it sets 64 rather than
        // 16.
        setState(ListUtils.isEmpty(adapter.getItems()) ? 16 : 64);
        // hasMore controls whether load-more waits for the next page or shows its end.
        if (songSheetListModel.isHasMore()) {
            adapter.setLoadMoreState(LoadMoreState.IDLE);
        } else {
            adapter.setLoadMoreState(LoadMoreState.End);
        }
    }

    @Override
    public void onSheetAdded(SongSheetModel songSheetModel) {
        if (adapter != null) {
            SourceSlot slot = new SourceSlot();
            slot.setSource(songSheetModel);
            // The adapter inserts the sheet at the top or below the header, so scrolling to 0
            // shows it.
            adapter.addSongSheet(slot);
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onSheetDeleted(SongSheetModel songSheetModel) {
        if (adapter != null) {
            // The row with the same id keeps its place, and its model is replaced and rebound;
            // only the first match is touched.
            for (int i = 0; i < adapter.getItems().size(); i++) {
                SourceSlot item = (SourceSlot) adapter.getItems().get(i);
                if (item.getSource() instanceof SongSheetModel && StringUtils.isEqual(((SongSheetModel) item.getSource()).getId(), songSheetModel.getId())) {
                    item.setSource(songSheetModel);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void finishRefresh(boolean isRefresh) {
        if (adapter == null) {
            return;
        }
        // With content already shown, state 64 is kept, and a failed next-page load (not a
        // refresh) puts load-more into ERROR. onRetry then requests that page again. With no
        // content, state 32 is set.
        if (adapter.getContentItemCount() > 0) {
            setState(64);
            if (!isRefresh) {
                adapter.setLoadMoreState(LoadMoreState.ERROR);
            }
        } else {
            setState(32);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the fragment from the adapter's load-more hooks so the adapter keeps no
        // reference to it.
        if (adapter != null) {
            adapter.setLoadMoreListener(null);
            adapter.setLoadMoreCallback(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SongSheetHelper.getInstance().removeListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with removeListener in onDestroyView.
        SongSheetHelper.getInstance().addListener(this);
    }

    @Override
    public void onSheetUpdated(SongSheetModel songSheetModel) {
        // An update event removes the sheet's row, and the adapter restores the placeholder if no
        // sheet is left.
        if (adapter != null) {
            adapter.removeSongSheet(songSheetModel);
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh passes true and reloads from the first page through showSongSheetList
        // with isRefresh.
        getPresenter(PersonalSongSheetPresenter.class).loadSongSheets(true);
    }

    @Override
    public void onLoadMore() {
        getPresenter(PersonalSongSheetPresenter.class).loadSongSheets(false);
    }

    @Override
    public void onRetry() {
        // Retry simply requests the next page again.
        onLoadMore();
    }
}
