/*
 * Full-screen city picker with a search box, a letter side index and a sectioned list. After the
 * views are wired, onViewCreated asks CityListPresenter2 to load cities, and showCities receives
 * the list. showCities creates the adapter plus an index decoration at position 0 and a spacing
 * decoration at position 1. Typing filters the adapter, and updateEmptyState toggles the empty
 * view and gives the filtered list to the index decoration. Picking a city or the hide-location
 * option dismisses the dialog and reports to the CityFilterListener.
 */
package com.albevo.player.dialog;

import util.StringUtils;
import util.ListUtils;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.panel.StatusBarHelper;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.config.model.CityModel;
import com.albevo.player.v2.widget.location.CityAdapter;
import com.albevo.player.v2.widget.location.CityFilterListener;
import com.albevo.player.v2.widget.location.CityPickListener;
import com.albevo.player.v2.widget.location.SideIndexBar;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

import decoration.CityIndexDecoration;
import itemdecoration.SpacingItemDecoration;

import app.util4.ScreenUtils;

public class CityListDialog extends BaseDialogFragment
        implements View.OnClickListener,
        SideIndexBar.OnIndexSelectedListener,
        CityPickListener,
        TextWatcher, CityListView2 {
    private View rootView;
    private EditText searchBox;
    private RecyclerView recyclerView;
    private ImageView clearButton;
    private View emptyView;
    private TextView hideLocationView;

    /**
     * Shared with the adapter so scrollToLetter can move this list.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Notified after dismiss: onCityFiltered for a picked city, onFilterCleared for the
     * hide-location option.
     */
    private CityFilterListener pickListener;
    private CityAdapter cityAdapter;

    private void initSearchBar(View rootView) {
        // Pads the title bar by the status bar height because onStart lets the window draw
        // underneath the status bar.
        rootView.findViewById(R.id.titleLayout).setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        TextView cancelButton = rootView.findViewById(R.id.cp_cancel);
        cancelButton.setOnClickListener(this);
        searchBox = rootView.findViewById(R.id.cp_search_box);
        // This fragment is its own TextWatcher; only afterTextChanged does any work.
        searchBox.addTextChangedListener(this);
        clearButton = rootView.findViewById(R.id.cp_clear_all);
        clearButton.setOnClickListener(this);
        emptyView = rootView.findViewById(R.id.cp_empty_view);
        hideLocationView = rootView.findViewById(R.id.hide_location);
        hideLocationView.setOnClickListener(this);
    }

    private void initContentViews(View rootView) {
        initSearchBar(rootView);
        recyclerView = rootView.findViewById(R.id.cp_city_recyclerview);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not resize the list view itself, so it can
        // skip relayout of its own bounds.
        recyclerView.setHasFixedSize(true);
        TextView indicator = rootView.findViewById(R.id.cp_overlay);
        SideIndexBar indexBar = rootView.findViewById(R.id.cp_side_index_bar);
        // Letter taps arrive in onIndexSelected; the overlay TextView displays the touched letter.
        indexBar.setOverlayTextView(indicator).setOnIndexSelectedListener(this);
        indexBar.setIndexOptions(false,false);
    }

    /**
     * Completion callback of a filter pass; it reads the adapter's current list rather than the
     * count. An empty result shows the empty view. Otherwise the index decoration receives the
     * filtered list so its section headers match the rows shown.
     */
    private void updateEmptyState(int resultCount) {
        List<CityModel> data = cityAdapter.getCurrentList();
        if (ListUtils.isEmpty(data)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // Relies on showCities inserting the CityIndexDecoration at index 0; anything else
            // inserted at 0 would break this cast.
            CityIndexDecoration decoration = (CityIndexDecoration) recyclerView.getItemDecorationAt(0);
            decoration.setData(data);
        }
    }

    /**
     * Creates the fragment with an empty arguments Bundle; nothing is read from it here.
     */
    public static CityListDialog newInstance() {
        Bundle args = new Bundle();
        CityListDialog fragment = new CityListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showCities(List<CityModel> cities) {
        cityAdapter = new CityAdapter(cities);
        cityAdapter.setListener(this);
        cityAdapter.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cityAdapter);
        recyclerView.addItemDecoration(new CityIndexDecoration(getActivity(), cities), 0);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity()), 1);
    }

    @Override
    public void onIndexSelected(String indexstr, int index) {
        if (cityAdapter != null) {
            cityAdapter.scrollToLetter(indexstr);
        }
    }

    @Override
    public void onCancel() {
        dismiss();
    }

    /**
     * Dismisses first, then reports the tapped city and its index.
     */
    @Override
    public void onCityClick(int index, CityModel cityModel) {
        dismiss();
        if (pickListener != null) {
            pickListener.onCityFiltered(index, cityModel);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Filtering goes through the adapter's Filter, with updateEmptyState as its completion
     * callback. An empty keyword hides the clear button and the empty view at once. A non-empty
     * keyword shows the clear button and leaves the empty view to the callback. The list returns
     * to the top on every change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (cityAdapter == null) {
            return;
        }
        String keyword = s.toString();
        cityAdapter.getFilter().filter(keyword, this::updateEmptyState);
        if (StringUtils.isEmpty(keyword)) {
            clearButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cp_cancel) {
            dismiss();
        } else if (id == R.id.cp_clear_all) {
            // Setting empty text triggers afterTextChanged, which restores the full list and hides
            // the clear button.
            searchBox.setText("");
        } else if (id == R.id.hide_location) {
            dismiss();
            if (pickListener != null) {
                pickListener.onFilterCleared();
            }
        }
    }

    /**
     * setStyle must run before the dialog is created, so it sits in onCreate; DarkBottomDialog is
     * the theme used.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DarkBottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the base class's view when it supplies one, otherwise inflates the city list
        // layout.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_city_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides the soft keyboard tied to the search box; skipped when no context remains.
        if (getContext() != null) {
            StatusBarHelper.hideKeyboard(getContext(), searchBox);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns early if the dialog has no window. Otherwise it clears the translucent flags and
        // draws a transparent status bar so content shows beneath it. On API 23 and later the
        // light status bar flag also gives dark status icons.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired before loading so that showCities finds recyclerView and layoutManager
        // ready.
        initContentViews(view);
        loadCities();
    }

    private void loadCities() {
        findPresenter(CityListPresenter2.class).loadCities();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // findPresenter in loadCities looks up the CityListPresenter2 created here.
        return new MvpPresenter[]{
                new CityListPresenter2(this)
        };
    }

    public void setPickListener(CityFilterListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
