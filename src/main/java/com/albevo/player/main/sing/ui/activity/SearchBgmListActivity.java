/*
 * Shows background-music search results under a search box and keeps the two in step. The keyword
 * arrives as an intent extra and fills the search box in beforeAddFragment. createFragment passes
 * it to the list fragment through the fragment's arguments. Submitting from the box, by its search
 * button or the keyboard's search action, hides the keyboard and hands the new text to the
 * fragment, which asks BgmSearchPresent for a fresh first page. onLoadMore asks for the next page
 * with the same keyword. Loaded pages replace or extend the adapter's items, and tapping an item
 * opens AcapellaProActivity with the whole list and that item's position.
 */
package com.albevo.player.main.sing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.main.sing.business.model.BgmListModel;
import com.albevo.player.main.sing.business.model.BgmModel;
import com.albevo.player.main.sing.presenter.BgmSearchPresent;
import com.albevo.player.main.sing.ui.adapter.AcapellaBgmAdapter;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.ui.common.CommonListActivity;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.albevo.player.v2.ui.common.CommonRecyclerFragment;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.search.SearchView;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.app.mvp.refresh.BaseRefreshFragment;

import java.util.ArrayList;

import app.view.BgmListView;

/**
 * 搜索背景音乐结果
 */
public class SearchBgmListActivity extends CommonListActivity {
    private static final String TAG = "SearchBgmList";
    /**
     * The same key is used by getStartIntent to write the keyword and by beforeAddFragment to read
     * it back.
     */
    private static final String KEYWORD_EXTRA = "keyword";
    private SearchView searchView;
    /**
     * Holds the latest submitted keyword. searchFrom overwrites it, and createFragment reads it to
     * build the fragment.
     */
    private String keyword;
    /**
     * Set either by createFragment or by looking the fragment up in the body container. It can
     * still be null, which is why searchFrom checks it before forwarding.
     */
    private SearchBgmListFragment listFragment;

    /**
     * Builds the launch intent. The keyword goes under KEYWORD_EXTRA, and initViews reads it back
     * to fill the search box; the list fragment made with it runs the first search.
     */
    public static Intent getStartIntent(Context context, String keyword) {
        Intent intent = new Intent(context, SearchBgmListActivity.class);
        intent.putExtra(KEYWORD_EXTRA, keyword);
        return intent;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.acapella);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.header_search_bgm_list;
    }

    @Override
    protected void beforeAddFragment() {
        super.beforeAddFragment();
        // Null when the activity is started without the extra. The search box is then given null
        // and the fragment gets a null keyword.
        this.keyword = getIntent().getStringExtra(KEYWORD_EXTRA);
        searchView = findViewById(R.id.searchView);
        // Back finishes the screen. The search button reads whatever text is in the box at click
        // time, not the launch keyword.
        searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onSearchClick(View v) {
                searchFrom(searchView.getText());
            }
        });
        // The keyboard's search key takes the same path as the search button.
        searchView.setOnEditorActionListener(this::onEditorAction);
        searchView.setText(keyword);
        // The list fragment, made with this keyword, runs the first search as it shows. A
        // recreated activity keeps its restored fragment, and createFragment is not called.
        listFragment = (SearchBgmListFragment) getSupportFragmentManager().findFragmentById(R.id.body);
    }

    /**
     * Consumes only IME_ACTION_SEARCH by returning true. Any other editor action returns false and
     * keeps its default handling.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchFrom(this.searchView.getText());
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard before anything else, then stores the keyword. If no fragment is attached
     * yet, the keyword is only stored and no request is sent.
     */
    private void searchFrom(String keyword) {
        KeyboardUtils.hideSoftInput(this);
        this.keyword = keyword;
        if (listFragment != null) {
            listFragment.search(keyword);
        }
    }

    @Override
    protected BaseRefreshFragment createFragment() {
        // Keeps a reference so later searches from the box can reach this fragment.
        listFragment = SearchBgmListFragment.newInstance(keyword);
        return listFragment;
    }

    /**
     * Loads search pages through BgmSearchPresent with a refresh flag: true starts over from the
     * first page, and false asks for the next one. Its keyword field decides what every later
     * request searches for.
     */
    public static class SearchBgmListFragment extends CommonRecyclerFragment<BgmListModel> implements BgmListView {
        private static final String TAG = "SearchBgmList";
        /**
         * Argument key. The keyword is stored in the fragment's arguments so the fragment still
         * has it after the framework recreates it.
         */
        private static final String KEYWORD_ARG = "keyword";

        private String keyword;
        private AcapellaBgmAdapter adapter;

        public static SearchBgmListFragment newInstance(String keyword) {
            SearchBgmListFragment fragment = new SearchBgmListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEYWORD_ARG, keyword);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onVisibilityChanged(boolean isVisibleToUser) {
            // Becoming visible reloads from the first page. Without a network connection,
            // only a toast is shown and no request is sent.
            if (!isVisibleToUser) {
                return;
            }
            // The network check happens before the presenter is touched, so being offline sends no
            // request.
            boolean networkAvailable = NetworkUtils.isAvailable(getContext());
            if (!networkAvailable) {
                ToastUtils.show(getContext(), R.string.http_load_failed);
                // 无网络时切换列表状态
                switchState(64);
                return;
            }
            // Passes true, the same first-page request that search makes.
            findPresenter(BgmSearchPresent.class).search(keyword, true);
        }

        @Override
        protected void bindRecyclerView(View view) {
            super.bindRecyclerView(view);
            // Reads the launch keyword from the arguments. Any keyword set earlier on this
            // instance is overwritten here.
            keyword = getArguments().getString(KEYWORD_ARG);
            // Item taps on the adapter are routed to openAcapellaPro.
            adapter = new AcapellaBgmAdapter(getContext(), this::openAcapellaPro);
            getRecyclerView().setAdapter(adapter);
        }

        // 打开所选背景音乐的清唱页面
        private void openAcapellaPro(BgmModel bgm) {
            // indexOf matches with equals, so with duplicate entries the first match wins. The
            // whole item list is passed along with that index, and the cast requires the adapter's
            // list to be an ArrayList.
            int position = adapter.getItems().indexOf(bgm);
            startActivity(AcapellaProActivity.newIntent(getContext(), position, (ArrayList<BgmModel>) adapter.getItems(), true));
        }

        /**
         * Stores the keyword before requesting, so onLoadMore keeps paging through this search and
         * not the earlier one.
         */
        public void search(String keyword) {
            this.keyword = keyword;
            findPresenter(BgmSearchPresent.class).search(keyword, true);
        }

        @Override
        protected void onDataLoaded(BgmListModel bgm, boolean isRefresh) {
            // A refresh replaces all rows with the new page. Otherwise the page is appended after
            // the rows already shown.
            if (isRefresh) {
                adapter.setItems(bgm.getBgmList());
            } else {
                adapter.addItems(bgm.getBgmList());
            }
        }

        @Override
        protected CommonListPresenter getPresenter() {
            return findPresenter(BgmSearchPresent.class);
        }

        @Override
        public void onLoadMore() {
            // Passes false to ask for the following page of the current keyword.
            findPresenter(BgmSearchPresent.class).search(keyword, false);
        }

        @Override
        protected MvpPresenter[] createPresenters() {
            // Creates the only presenter, with this fragment as its view. The other methods look
            // it up by class.
            return new MvpPresenter[]{new BgmSearchPresent(this)};
        }
    }
}
