/*
 * Hosts the search screen: a SearchView, a container that swaps an input fragment for a tagged
 * result fragment, and an overlapping suggestion panel. Typed text goes to SearchTipPresenter, and
 * its answers come back through showDetailList, which decides which of the two containers is
 * visible. The search button, the keyboard action, a clicked suggestion word, a router keyword and
 * a re-run after logout all lead into onQueryChanged. That method validates the keyword, records
 * it with its source, and then opens SearchBgmListActivity or shows the result fragment.
 */
package com.albevo.player.main.search.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountListener;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.main.search.presenter.SearchTipPresenter;
import com.albevo.player.main.search.ui.fragment.SearchInputFragment;
import com.albevo.player.main.search.ui.fragment.SearchListFragment2;
import com.albevo.player.main.search.ui.fragment.SearchResultFragment2;
import com.albevo.player.main.search.ui.widget.AutoHideViewController;
import com.albevo.player.main.search.ui.widget.SearchEveryOneManager;
import com.albevo.player.main.sing.ui.activity.SearchBgmListActivity;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.search.SearchView;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.search.QueryListener;

import model2.WordList;

import watcher.SimpleTextWatcher;

import router.Route;

import app.annotation.NonNull2;

import ui.contract.DetailView;

import util.ListUtils;
import util.StringUtils;

import java.util.List;

@PageName(name = "搜索建议页")
@Route(locations = {"/suggest", "/search", "/video_stream_search"})
public class SearchHostActivity extends BaseActivity implements DetailView, QueryListener, AccountListener {
    public static final String EXTRA_FROM_ACAPELLA = "fromAcapella";
    public static final String EXTRA_FROM_VIDEO_STREAM = "fromVideoStream";
    public static final String EXTRA_KEYWORD = "keyword";
    public static final String EXTRA_ROUTER_PATH = "ROUTER_PATH";

    private String pageTitle;
    private View searchContainer;
    private View searchTextContainer;
    private SearchView searchView;
    private SearchListFragment2 suggestionFragment;
    // Holds the text last sent for tips or searched; showDetailList compares it with each answer's
    // query so that stale answers are dropped.
    private String currentKeyword;
    //最近一次搜索的关键词，登出时重新搜索
    private String searchKeyword;
    //真正用户请求的数据来源
    private String keySource;
    private boolean fromAcapella;//true搜索伴奏

    // Comes from EXTRA_KEYWORD; when it is non-empty, a search starts as soon as the views are set
    // up.
    private String routerKeyword;
    private boolean fromVideoStream;
    // True only between onResume and onPause; onShortVideoSearchClose reads it.
    private boolean resumed;

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new SearchTipPresenter(this),
        };
    }

    // Pops the top back stack entry, e.g. from the result fragment back to the input fragment, and
    // does nothing when no entry exists.
    private void popBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (count > 0) {
            manager.popBackStack();
        }
    }

    // Shows the fragment container and hides the suggestion panel; nothing changes when the panel
    // is already INVISIBLE.
    private void showSearchContainer() {
        int visibility = searchTextContainer.getVisibility();
        if (visibility != View.INVISIBLE) {
            searchContainer.setVisibility(View.VISIBLE);
            searchTextContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void initSearchViews() {
        searchContainer = findViewById(R.id.searchContainer);
        searchTextContainer = findViewById(R.id.searchTextContainer);
        searchView = findViewById(R.id.searchView);
        searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }

            @Override
            public void onSearchClick(View view) {
                searchWithKeyword(searchView.getText());
            }
        });
        searchView.setOnEditorActionListener(this::onEditorAction);
        // Read once here, and the watcher below keeps this captured value for the life of this
        // screen.
        String searchOptimizeAb = PersistentManager.getInstance().get(AppConfigPersistent.class).getSearchOptimizeAb("");

        searchView.getInput().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@NonNull @NonNull2 CharSequence s, int start, int before, int count) {
                // Clearing the text resets currentKeyword so that retyping the same word reloads
                // tips; under rule_b it also pops back from results.
                if (StringUtils.isEmpty(s)) {
                    currentKeyword = "";
                    if (StringUtils.equals("rule_b", searchOptimizeAb)) {
                        popBackStack();
                    }
                } else {
                    // Tips load only when the text really changes; onQueryChanged sets
                    // currentKeyword before setText, so its own setText triggers no extra load.
                    if (!StringUtils.equals(currentKeyword, s.toString())) {
                        currentKeyword = s.toString();
                        findPresenter(SearchTipPresenter.class).loadTips(currentKeyword);
                    }
                }
            }
        });
        Fragment fragment = new SearchInputFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromVideoStream", fromVideoStream);
        fragment.setArguments(bundle);
        final FragmentManager manager = getSupportFragmentManager();
        // Every push or pop of a fragment entry hides the auto-hide view.
        manager.addOnBackStackChangedListener(SearchHostActivity::onBackStackChanged);

        // commitAllowingStateLoss lets this run even after state has been saved, at the cost of
        // losing the change if state is restored.
        manager.beginTransaction()
                .replace(R.id.searchContainer, fragment)
                .commitAllowingStateLoss();
        // The router keyword is searched only after the input fragment is placed, so the result
        // fragment replaces it with a back entry.
        if (StringUtils.isNotEmpty(routerKeyword)) {
            onQueryChanged(routerKeyword, getString(R.string.track_search_source_router));
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the IME search action; any other action falls through to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 处理软键盘搜索事件
            KeyboardUtils.hideSoftInput(SearchHostActivity.this);
            searchWithKeyword(searchView.getText());
            return true;
        }
        return false;
    }

    private static void onBackStackChanged() {
        AutoHideViewController.getInstance().setViewVisibility(View.GONE);
    }

    private void onMindWordClick(String word) {
        KeyboardUtils.hideSoftInput(SearchHostActivity.this);
        onQueryChanged(word, getString(R.string.track_search_source_mind));
    }

    // Finishes the activity when the close event arrives while it is not in the foreground; when
    // resumed, the event is ignored.
    private void onShortVideoSearchClose(String word) {
        if (!resumed) {
            finish();
        }
    }

    private void searchWithKeyword(String text) {
        String keySource = getString(R.string.track_search_source_user);
        // An empty box searches the word SearchEveryOneManager currently shows, tagged with the
        // every-one source instead of user.
        if (StringUtils.isEmpty(text)) {
            text = SearchEveryOneManager.getInstance().getCurrentText();
            keySource = getString(R.string.track_search_source_every_one);
        }
        onQueryChanged(text, keySource);
    }

    private void showResultFragment(String keyword, String from) {
        FragmentManager manager = this.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("resultTag");

        // An existing result fragment is reused for the new keyword, so repeated searches add no
        // extra back entries.
        if (fragment != null) {
            SearchResultFragment2 resultFragment2 = (SearchResultFragment2) fragment;
            resultFragment2.search(keyword, from);
        } else {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.addToBackStack(null);//将fragment添加到BackStack回退栈，这样就会将事务的信息保存到内存，可以退回到上一个fragment
            // The tag lets later searches and showSearchTextPanel find this fragment.
            transaction.replace(R.id.searchContainer, SearchResultFragment2.newInstance(keyword, from, fromVideoStream), "resultTag");
            transaction.commitAllowingStateLoss();
        }
    }

    private void showSearchTextPanel() {
        // This is the inverse of showSearchContainer: the suggestion panel is shown over the
        // fragment container.
        int visible = searchContainer.getVisibility();
        if (visible != View.INVISIBLE) {
            searchContainer.setVisibility(View.INVISIBLE);
            searchTextContainer.setVisibility(View.VISIBLE);
        }

        FragmentManager manager = this.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("resultTag");
        // The exposure is tracked under the result fragment's page name when results exist,
        // otherwise under the first-page title.
        if (fragment != null) {
            SearchResultFragment2 resultFragment2 = (SearchResultFragment2) fragment;
            TrackHelper.trackPageElement(getString(R.string.track_search_show_key_word), resultFragment2.getTrackPageName(), currentKeyword);
        } else {
            TrackHelper.trackPageElement(getString(R.string.track_search_show_key_word), getString(R.string.track_search_first_page_title), currentKeyword);
        }
    }

    @Override
    public void onQueryChanged(String keyword, String source) {
        // The container is switched first, even when the keyword is then rejected.
        showSearchContainer();
        // A whitespace-only keyword such as "   " trims to empty and gets the toast.
        if (!StringUtils.isEmpty(keyword) && !StringUtils.isEmpty(keyword.trim())) {
            if (isFinishing()) return;
            // currentKeyword is set before setText, so the text watcher sees no change and skips a
            // tips request.
            currentKeyword = keyword;
            // The keyword and its source are kept so that onLogout can replay this search.
            this.searchKeyword = keyword;
            this.keySource = source;
            searchView.setText(keyword);
            // The keyword goes into the search history, except when the page was opened from the
            // video stream.
            if (!VideoStreamHelper.Companion.isFromVideoStream(this)) {
                findPresenter(SearchTipPresenter.class).removeHistory(keyword);
            }
            // With fromAcapella the search opens a separate activity, and the result fragment is
            // not shown.
            if (fromAcapella) {
                Intent intent = SearchBgmListActivity.getStartIntent(this, keyword);
                startActivity(intent);
            } else {
                showResultFragment(keyword, source);
            }
        } else {
            ToastUtils.show(this, R.string.search_empty_tip);
        }
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {
        // Re-runs the last accepted search with its original source.
        onQueryChanged(searchKeyword, keySource);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open suggestion panel and consumes the press.
        int visible = searchTextContainer.getVisibility();
        if (visible != View.INVISIBLE) {
            showSearchContainer();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        // Pops the result fragment if one is stacked; otherwise the activity finishes with its
        // exit transition.
        if (count > 0) {
            manager.popBackStack();
        } else {
            finishAfterTransition();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        pageTitle = getString(R.string.track_search_page_title);

        // Extras are read before initSearchViews, which uses fromVideoStream and routerKeyword.
        fromAcapella = getIntent().getBooleanExtra(EXTRA_FROM_ACAPELLA, false);
        routerKeyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        fromVideoStream = VideoStreamHelper.Companion.isFromVideoStream(this);
        initSearchViews();
        // The listener is removed again in onDestroy.
        AccountManager.getInstance().addAccountListener(this);
        LiveMirror.getInstance().observe(this, "click_mind_item", String.class, this::onMindWordClick);
        LiveMirror.getInstance().observe(this, "short_video_search_close", String.class, this::onShortVideoSearchClose);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeAccountListener(this);
        AutoHideViewController.getInstance().detach();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the flag is already false during the pause.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onSessionEnd(boolean isDestroy) {

    }

    @Override
    public void showDetailList(final List<WordList.Word> wordList, String query) {

        // A stale answer is dropped; e.g. tips for "ab" that arrive after the user has typed
        // "abc".
        if (!StringUtils.equals(this.currentKeyword, query)) {
            //已经切换关键字重新请求，无需再去渲染界面
            return;
        }
        // An empty list keeps the fragment container in front, while a non-empty list shows the
        // suggestion panel.
        if (ListUtils.isEmpty(wordList)) {
            showSearchContainer();
        } else {
            showSearchTextPanel();
        }
        // The suggestion fragment is created once, on the first answer, and each later answer only
        // updates its data.
        if (suggestionFragment == null) {
            suggestionFragment = SearchListFragment2.newInstance();
            this.getSupportFragmentManager().beginTransaction().replace(R.id.searchTextContainer, suggestionFragment).commitAllowingStateLoss();
        }
        suggestionFragment.setData(wordList);
    }
}
