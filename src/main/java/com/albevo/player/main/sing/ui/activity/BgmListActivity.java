/*
 * Shows the full BGM list behind a login route, in the shared list activity, with a fragment that
 * pages through the presenter's results. Tapping a track opens the recorder with the whole loaded
 * list, positioned on that track.
 */
package com.albevo.player.main.sing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.main.search.deprecated.SuggestActivity;
import com.albevo.player.main.sing.business.model.BgmListModel;
import com.albevo.player.main.sing.business.model.BgmModel;
import com.albevo.player.main.sing.presenter.BgmListPresent;
import com.albevo.player.main.sing.ui.adapter.AcapellaBgmAdapter;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.ui.common.CommonListActivity;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.albevo.player.v2.ui.common.CommonRecyclerFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.app.mvp.refresh.BaseRefreshFragment;

import java.util.ArrayList;

import app.view.BgmListView;
import router.Route;

/**
 * Reached from the recorder's more menu; the login interceptor guards the route.
 */
@Route(
        locations = "/extract/acapellaList",
        interceptors = LoginRequiredInterceptor.class)
public class BgmListActivity extends CommonListActivity {

    private static final String TAG = "BgmListActivity";

    private void onSuggestClick(View view) {
        Intent intent = new Intent(BgmListActivity.this, SuggestActivity.class);
        intent.putExtra("fromAcapella", true);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The suggestion header gets a click handler that opens the suggestion screen with the
        // acapella flag, but it is hidden here.
        findViewById(R.id.headerBgmList).setVisibility(View.GONE);
        findViewById(R.id.headerBgmList).setOnClickListener(this::onSuggestClick);
    }

    @Override
    protected BaseRefreshFragment createFragment() {
        return new BgmListFragment();
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.header_bgm_list;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.acapella);
    }

    public static class BgmListFragment extends CommonRecyclerFragment<BgmListModel>
            implements BgmListView {

        private AcapellaBgmAdapter adapter;

        private void openAcapella(BgmModel positionModel) {
            int position = adapter.getItems().indexOf(positionModel);
            // The loaded list is handed over with loadedAll set to true, so the recorder shows no
            // more menu and does not page further.
            startActivity(AcapellaProActivity.newIntent(getContext(), position, (ArrayList<BgmModel>) adapter.getItems(), true));
        }

        @Override
        protected void bindRecyclerView(View contentView) {
            super.bindRecyclerView(contentView);
            adapter = new AcapellaBgmAdapter(getContext(), this::openAcapella);
            getRecyclerView().setAdapter(adapter);
        }

        @Override
        protected void onDataLoaded(BgmListModel data, boolean firstPage) {
            // The first page replaces the adapter's items and later pages append, keeping
            // positions in step with the order the server returns.
            if (firstPage) {
                adapter.setItems(data.getBgmList());
            } else {
                adapter.addItems(data.getBgmList());
            }
        }

        @Override
        protected CommonListPresenter getPresenter() {
            return findPresenter(BgmListPresent.class);
        }

        @Override
        protected MvpPresenter[] createPresenters() {
            return new MvpPresenter[]{new BgmListPresent(this)};
        }
    }
}
