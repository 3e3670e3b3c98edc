/*
 * Shows one period's musician list. On first visibility it attaches a MusicianAdapter built with
 * MusicianListFactory and asks MusicianListPresenter for the musicians of the period type taken
 * from the arguments. The presenter answers through showMusicians or onError, which fill the
 * adapter and switch the state shown by BaseStateFragment. While the view exists the fragment is
 * registered with MediaObserverHub, so follow changes redraw the list. onReload and the
 * single-argument onVisibilityChanged reload the same period.
 */
package com.albevo.player.v2.ui.musiclibrary.musician;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.business.media.pool.observer.UserObserver;
import com.albevo.player.v2.ui.musiclibrary.musician.presenter.MusicianListPresenter;
import com.albevo.player.v2.ui.musiclibrary.musician.presenter.MusicianListView;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.model2.MusicianList;
import app.musician.list.MusicianAdapter;
import app.musician.list.MusicianListFactory;
import app.util4.ScreenUtils;
import util.ListUtils;

public class MusicianPeriodFragment extends BaseStateFragment implements MusicianListView, UserObserver {

    private static final String PERIOD_TYPE_KEY = "periodType";

    public static final int PERIOD_ONE = 1;
    public static final int PERIOD_TWO = 2;
    public static final int PERIOD_THREE = 3;

    /**
     * Stores the period type in the arguments so it survives re-creation of the fragment; onCreate
     * reads it back.
     */
    public static MusicianPeriodFragment newInstance(int periodType) {
        MusicianPeriodFragment fragment = new MusicianPeriodFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PERIOD_TYPE_KEY, periodType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView recyclerView;
    private MusicianAdapter adapter;
    private int periodType;

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The adapter is created here with the view but attached only on first visibility, so a
        // page that never becomes visible neither binds it nor loads data.
        View view = inflater.inflate(R.layout.recycler_view_only, container, false);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        recyclerView = view.findViewById(R.id.recyclerView);
        // Adds 40 dp of padding under the last row and sets the left, top and right padding to
        // zero.
        recyclerView.setPadding(0, 0, 0, ScreenUtils.dpToPx(40));
        adapter = new MusicianAdapter(getContext(), new MusicianListFactory());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when there are no arguments or the key is missing, which happens only if
        // the fragment was not made by newInstance.
        periodType = getArguments() != null ? getArguments().getInt(PERIOD_TYPE_KEY, 0) : 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onViewCreated, so a fragment whose view is gone no
        // longer receives follow changes that would call into its adapter.
        MediaObserverHub.getInstance().removeUserObserver(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MediaObserverHub.getInstance().addUserObserver(this);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser);
        if (isFirstVisibleToUser) {
            recyclerView.setAdapter(adapter);
            // The adapter is attached before the load starts, so showMusicians fills a list that
            // is already bound to the RecyclerView.
            findPresenter(MusicianListPresenter.class).loadMusicians(periodType);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        // Without a network the request is skipped: a toast is shown and the content state is
        // restored, so the current list stays on screen instead of an error page.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            switchState(STATE_CONTENT);
            return;
        }
        findPresenter(MusicianListPresenter.class).loadMusicians(periodType);
    }

    @Override
    public void onError() {
        switchState(STATE_ERROR);
    }

    @Override
    public void showMusicians(MusicianList model) {
        // The items are set before the state changes, so the adapter already holds them; which
        // state is chosen depends only on whether the returned list is empty.
        adapter.setItems(model.getMusicians());
        switchState(ListUtils.isEmpty(model.getMusicians()) ?
                16 : 64);
    }

    @Override
    public void onFollowChanged(boolean isFollowed, MediaUser mediaUser) {
        // Redraws every row rather than locating the row of the user whose follow status changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new MusicianListPresenter(this)};
    }

    @Override
    public void onReload() {
        findPresenter(MusicianListPresenter.class).loadMusicians(periodType);
    }
}
