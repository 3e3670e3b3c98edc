/*
 * Shows a paged list of playlists in a RecyclerView and keeps each row's song count current. A
 * TaoGeIndexPresenter reports back through the TaoGeIndexView methods: showRefreshedPage replaces
 * the adapter's items, showPage appends a page, and showIndex delivers a map of song counts keyed
 * by playlist id. The list reloads from the first page when the view is created, when the fragment
 * becomes visible, after sortBy, on onRetry2, and when a delete event arrives through LiveMirror.
 * Playlist ids gathered from list-success events and from the adapter's last clicked row wait in
 * ids until onResume, which asks the presenter for counts of just those playlists.
 */
package com.albevo.player.v2.ui.taoge;

import util.ListUtils;
import util.StringUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.model.PlaylistPage;
import app.playlist.model.SeekInfo;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.ui.taoge.vp.TaoGeIndexPresenter;
import com.albevo.player.v2.ui.taoge.vp.TaoGeIndexView;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.Shape;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class TaoGeListFragment extends BaseStateFragment
        implements LoadMoreListener, TaoGeIndexView, RetryListener {
    private RecyclerView recyclerView;
    private TaoGeCategoryAdapter adapter;
    private View emptyView;
    /**
     * True from sortBy until the next showRefreshedPage or showLoading. While it is set, further
     * sort requests are refused, and the next refreshed page shows the sort toast.
     */
    private volatile boolean sorting = false;
    /**
     * Only the first refreshed page may open the tag selector when it is empty.
     */
    private boolean firstLoad = true;
    /**
     * Playlist ids whose counts are re-requested in onResume. showIndex clears them when a map
     * arrives.
     */
    private final List<String> ids = new ArrayList<>(5);

    /**
     * The adapter gets the presenter's current count map before any page arrives. The fragment is
     * registered as both load-more listener and retry callback, and onRetry forwards to
     * onLoadMore.
     */
    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new TaoGeCategoryAdapter(getActivity());
        adapter.setSongCounts(findPresenter(TaoGeIndexPresenter.class).getIndexMap());
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreListener(this);
        adapter.setLoadMoreCallback(this);
    }

    /**
     * Returns false after a toast and a switch to the error state when there is no network, and
     * callers then skip their request.
     */
    private boolean checkNetworkAndToast() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showResource(getContext(), R.string.http_load_failed);
            switchState(STATE_ERROR);
            return false;
        }
        return true;
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        if (!checkNetworkAndToast()) {
            return;
        }
        findPresenter(TaoGeIndexPresenter.class).refresh();
    }

    @Override
    public void showPage(int offset, @NonNull List<PlaylistPage.PlaylistInfo> model, boolean hasMore) {
        switchState(STATE_CONTENT);
        emptyView.setVisibility(View.GONE);
        adapter.addItems(model);
        adapter.setLoadMoreState(hasMore ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    public void showIndex(@NonNull Map<String, Integer> indexMap) {
        // The ids are cleared before the adapter check, so pending ids are dropped even when no
        // adapter exists yet, as when loadIndex answers before the view is built.
        ids.clear();
        if (adapter == null) {
            return;
        }
        adapter.setSongCounts(indexMap);
        refreshChangedSongs(indexMap, adapter.getItems());
    }

    private void refreshChangedSongs(Map<String, Integer> indexMap, List<PlaylistPage.PlaylistInfo> itemModels) {
        if (ListUtils.isMapEmpty(indexMap) || ListUtils.isEmpty(itemModels)) {
            return;
        }
        // The copy gives the worker task a fixed list to scan while the adapter's list may change
        // on the main side. The positions it finds are passed to notifyPositionsChanged.
        List<PlaylistPage.PlaylistInfo> snapshot = new ArrayList<>(itemModels);
        getWorkerAgent()
            .task(() -> findChangedPositions(snapshot, indexMap))
            .onResult(changedPositions -> notifyPositionsChanged(changedPositions))
            .apply();
    }

    /**
     * A row counts as changed only if it has a playlist id, has play times of zero or less, and
     * its map value is positive and differs from its parsed getPlaySongs number. For example, with
     * playSongs "12", a map value of 15 adds the position, while a value of 12 or an absent id
     * (treated as 0) does not.
     */
    private static List findChangedPositions(List<PlaylistPage.PlaylistInfo> itemModels, Map<String, Integer> indexMap) {
        List changedPositions = new ArrayList();
        
        for (int i=0; i < ListUtils.size(itemModels) ; i++) {
            PlaylistPage.PlaylistInfo itemModel = itemModels.get(i);
            if (itemModel != null && !StringUtils.isEmpty(itemModel.getPlaylistId())
                    && itemModel.getPlayTimes() <= 0) {
                int playSong = Integer.parseInt(itemModel.getPlaySongs());
                Integer indexValue = indexMap.get(itemModel.getPlaylistId());
                indexValue = indexValue == null ? 0 : indexValue;
                if (indexValue > 0 && indexValue != playSong) {
                    changedPositions.add(i);
                }
            }
        }
        return changedPositions;
    }

    private void notifyPositionsChanged(List changedPositions) {
        // Positions come from an earlier snapshot, so any position at or beyond the current item
        // count, for example after removeItem, is skipped.
        int itemCount = ListUtils.size(adapter.getItems());
        for (Object pos : changedPositions) {
            Integer position = (Integer) pos;
            if (position >= 0 && position < itemCount) {
                adapter.notifyItemChanged(position);
            }
        }
    }


    @Override
    public void showRefreshedPage(
            int refreshOffset, @NonNull List<PlaylistPage.PlaylistInfo> model, boolean hasMore) {
        // The toast names the active order: orderBy 1 uses the build_time string and any other
        // value uses play_num, inserted into the sort_tip format.
        if (sorting) {
            String sorted;
            if (findPresenter(TaoGeIndexPresenter.class).getOrderBy() == 1) {
                sorted = getResources().getString(R.string.build_time);
            } else {
                sorted = getResources().getString(R.string.play_num);
            }
            ToastUtils.showText(
                    getContext(), String.format(getResources().getString(R.string.sort_tip), sorted));
        }
        sorting = false;
        if (ListUtils.isNotEmpty(model)) {
            emptyView.setVisibility(View.GONE);
            switchState(STATE_CONTENT);
        } else {
            switchState(STATE_CONTENT);
            emptyView.setVisibility(View.VISIBLE);
            if (getActivity() instanceof MyTaoGeCategoryListActivity) {
                if (firstLoad) {
                    ((MyTaoGeCategoryListActivity) getActivity()).showTagSelector();
                }
            }
        }
        firstLoad = false;
        adapter.setItems(model);
        adapter.setLoadMoreState(hasMore ? LoadMoreState.IDLE : LoadMoreState.End);
    }

   
    /**
     * The presenter is told to collectSong for the playlist before the row goes. The row is found
     * by equality in the adapter's own list and removed with a removal notification only when it
     * is present.
     */
    public void removeItem(PlaylistPage.PlaylistInfo info) {
        findPresenter(TaoGeIndexPresenter.class).collectSong(info.getPlaylistId());
        int pos = adapter.getItems().indexOf(info);
        if (ListUtils.isValidIndex(adapter.getItems(), pos)) {
            adapter.getItems().remove(pos);
            adapter.notifyItemRemoved(pos);
        }
    }

    /**
     * setOrderBy returns the presenter, so the new order is stored before the refresh request. The
     * resulting page clears sorting.
     */
    public void sortBy(int orderBy) {
        if (sorting) {
            ToastUtils.showText(getContext(), getResources().getString(R.string.sorting));
            return;
        }
        sorting = true;
        findPresenter(TaoGeIndexPresenter.class).setOrderBy(orderBy).refresh();
    }

    @Override
    public void showError(Throwable throwable) {
        if (throwable != null) {
            ToastUtils.showText(getContext(), throwable.getMessage());
        }
    }

    /**
     * Clears sorting. With rows present it keeps the content state and, for a load-more call, sets
     * the load-more state to ERROR. With no rows it switches to the error state.
     */
    @Override
    public void showLoading(boolean isRefresh) {
        sorting = false;
        if (adapter.getItemCount() > 0) {
            switchState(STATE_CONTENT);
            if (!isRefresh) {
                adapter.setLoadMoreState(LoadMoreState.ERROR);
            }
        } else {
            switchState(STATE_ERROR);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List-success events only mark a refresh for the next onResume, while delete events
        // reload at once. loadIndex is called before any view exists, which is why showIndex
        // checks for a null adapter.
        LiveMirror.getInstance()
            .observe(this, "tao_ge_list_success", SeekInfo.class, seekInfo -> onTaoGeListSuccess(seekInfo));
        LiveMirror.getInstance()
            .observe(this, "tao_ge_list_delete_success", Boolean.class, aBoolean -> onTaoGeDeleted(aBoolean));
        findPresenter(TaoGeIndexPresenter.class).loadIndex();
    }

    private void onTaoGeListSuccess(SeekInfo seekInfo) {
        needRefresh = true;
        // Only positive seek ids are kept for the next count request.
        if (seekInfo != null && seekInfo.getSeekPlaylistId() > 0) {
            ids.add(String.valueOf(seekInfo.getSeekPlaylistId()));
        }
    }

    /**
     * Set by list-success events and consumed once in onResume.
     */
    private boolean needRefresh = false;

    private void onTaoGeDeleted(Boolean o) {
        reloadTaoGeList();
    }

    public void reloadTaoGeList() {
        findPresenter(TaoGeIndexPresenter.class).refresh();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new TaoGeIndexPresenter(this)};
    }

    @Override
    protected View createContentView(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_my_taoge_category_list, viewGroup, false);
    }

    @Override
    protected void onErrorViewCreated(View errorView) {
        super.onErrorViewCreated(errorView);
    }

    @Override
    public void onRetry2() {
        findPresenter(TaoGeIndexPresenter.class).refresh();
    }

    @Override
    public void onRetry() {
        onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            reloadTaoGeList();
        }
        // The last clicked id is added only once, then cleared in the adapter so a later resume
        // does not queue it again. The collected ids go to loadIndexByIds, and the answer arrives
        // in showIndex.
        String lastId = adapter.getLastClickItemId();
        if (StringUtils.isNotEmpty(lastId) && !ids.contains(lastId)) {
            ids.add(lastId);
            adapter.setLastClickItemId("");
        }
        if (ListUtils.isNotEmpty(ids)) {
            findPresenter(TaoGeIndexPresenter.class).loadIndexByIds(ids);
        }
    }

    @Override
    public void onLoadMore() {
        if (!checkNetworkAndToast()) {
            return;
        }
        findPresenter(TaoGeIndexPresenter.class).loadPage();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before refresh so that its results have somewhere to land. The
        // category button gets a 1dp outline in the color_FFFF2B3D color and 16dp rounded corners.
        initRecyclerView(view);
        TaoGeIndexPresenter presenter = findPresenter(TaoGeIndexPresenter.class);
        presenter.refresh();
        emptyView = view.findViewById(R.id.empty_layout);
        View taoGe = view.findViewById(R.id.tao_ge);
        taoGe.setBackground(new Shape.ShapeBuilder(0)
                .stroke(
                        ScreenUtils.dpToPx(1.0F),
                        view.getResources().getColor(R.color.color_FFFF2B3D), 0, 0)
                .corner(ScreenUtils.dpToPx(16.0F))
                .build());
        taoGe.setOnClickListener(this::onCategoryClick);
    }

    /**
     * The tag selector opens only when the host is MyTaoGeCategoryListActivity; elsewhere a click
     * does nothing.
     */
    private void onCategoryClick(View view) {
        if (getActivity() instanceof MyTaoGeCategoryListActivity) {
            ((MyTaoGeCategoryListActivity) getActivity()).showTagSelector();
        }
    }
}
