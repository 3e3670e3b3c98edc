/*
 * Shows a note exchange section: a balance header area and a goods list capped at four items,
 * filled by a NoteCenterPresenter through the NoteView callbacks. onCreate fills pageTitle and
 * tabTitle from the arguments, and initView passes them on to the adapter and to tracking.
 * initView wires the clicks and starts the first load with refreshNotes; onResume reloads user
 * info each time the page returns. showHistory stores the profile in headerModel, which the
 * value-area click reads for tracking and which supplies the adapter's balance and level. An
 * ApiException with code 2 opens the sign dialog, while other errors become toasts.
 */
package com.albevo.player.v2.ui.note.musician.frag;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.note.model.ExchangeGoods;
import com.albevo.player.v2.business.note.model.ExchangeInfo;
import com.albevo.player.v2.business.note.model.MusicianProfile;
import com.albevo.player.v2.business.note.model.PurchaseOrder;
import com.albevo.player.v2.business.note.model.SignResult;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.note.NoteSignDialog;
import com.albevo.player.v2.ui.note.adapter.MusicalNoteExchangeAdapter;
import com.albevo.player.v2.ui.note.presenter.NoteView;
import com.albevo.player.v2.ui.note.presenter.NoteCenterPresenter;
import com.albevo.player.v2.ui.note.view.MusicalNoteValueAreaView;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.player.exceptions.ApiException;
import app.color.ResourceUtilsKt;

import java.util.List;

public class MusicalNoteExchangeFragment extends BaseStateFragment implements NoteView {

    /**
     * Bundle keys written by newInstance and read back in onCreate; renaming one side alone
     * silently falls back to the default titles.
     */
    private static final String PAGE_TITLE_KEY = "PAGE_TITLE";
    private static final String TAB_TITLE_KEY = "TAB_TITLE";

    private String pageTitle;
    private String tabTitle;
    private MusicalNoteExchangeAdapter exchangeAdapter;
    private RecyclerView recyclerView;
    private MusicalNoteValueAreaView valueAreaView;
    /**
     * Upper bound on the goods shown by showStateModel; longer lists are cut to their first four
     * entries.
     */
    private static final int MAX_DISPLAY_COUNT = 4;
    private String exchangeRuleLink;
    /**
     * Holds the last profile from showHistory and stays null until one arrives, which is why the
     * click handler checks it.
     */
    private MusicianProfile headerModel;

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the root's layout params from the XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_musical_note_simple, null);
        initView(view);
        return view;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new NoteCenterPresenter(this)
        };
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }



    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.rl_musical_note_value_exchange);
        exchangeAdapter = new MusicalNoteExchangeAdapter(getContext(), findPresenter(NoteCenterPresenter.class));
        // The titles were already resolved in onCreate, so the adapter gets the argument values or
        // the defaults.
        exchangeAdapter.setPageTitle(pageTitle);
        exchangeAdapter.setChannel(tabTitle);
        recyclerView.setAdapter(exchangeAdapter);
    }

    private void initView(View view) {
        valueAreaView = view.findViewById(R.id.musical_note_value_area);
        valueAreaView.setMusicalNoteClick(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                // Falls back to an empty string when no profile has arrived yet, so the click is
                // still tracked before showHistory runs.
                String balanceStr = headerModel == null ? "" : headerModel.getMusicalNoteBalanceStr();
                TrackHelper.trackPageElement(getResources().getString(R.string.track_element_musical_note)
                        , pageTitle, balanceStr);
                findPresenter(NoteCenterPresenter.class).loadStatistics();
            }
        });
        TextView titleView = view.findViewById(R.id.tv_header_title);
        titleView.setText(R.string.musical_note_exchange_center);
        view.findViewById(R.id.cl_ccc_header).setOnClickListener(v -> openMusicalNoteCenter(v));
        initRecyclerView(view);
        // Starts the initial data request as soon as the views and adapter exist.
        findPresenter(NoteCenterPresenter.class).refreshNotes();
    }

    private void openMusicalNoteCenter(View view) {
        new RouteBuilder(view.getContext(), "/musicalNoteCenter").navigate();
        TrackHelper.trackElementClickFull(ResourceUtilsKt.getStringRes(R.string.track_new_person_task_title_more_click),
                pageTitle, tabTitle, ResourceUtilsKt.getStringRes(R.string.track_music_note_exchange));
    }

    /**
     * Stores the titles as fragment arguments, which are kept when the fragment is re-created and
     * are read again in onCreate.
     */
    public static MusicalNoteExchangeFragment newInstance(String pageTitle, String tabTitle) {
        MusicalNoteExchangeFragment fragment = new MusicalNoteExchangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PAGE_TITLE_KEY, pageTitle);
        bundle.putString(TAB_TITLE_KEY, tabTitle);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void showCodeMessage(int pendantId, String url) {
        // Posts the new pendant url under the "avatar_pendant_updated" key, then reloads user info
        // so the header can show the change.
        LiveMirror.get().post("avatar_pendant_updated", url);
        findPresenter(NoteCenterPresenter.class).loadUserInfo();
    }

    @Override
    public void showStateModel(ExchangeInfo model) {
        // A null model leaves the current list and page state unchanged.
        if (model == null) {
            return;
        }
        exchangeRuleLink = model.getExchangeRuleLink();
        valueAreaView.setExchangeRuleLink(exchangeRuleLink);
        // goods stays null when the goods data is absent, and that null is passed to setItems as
        // is.
        List<ExchangeGoods> goods = model.getGoodsData() == null ? null : model.getGoodsData().getGoodsList();
        // Example: six goods become subList(0, 4), a view of the first four, while three goods
        // pass through whole.
        if (goods == null || goods.size() <= MAX_DISPLAY_COUNT) {
            exchangeAdapter.setItems(goods);
        } else {
            exchangeAdapter.setItems(goods.subList(0, MAX_DISPLAY_COUNT));
        }
        switchState(STATE_CONTENT);
    }

    @Override
    public void showList(int page, List<ExchangeGoods> list, boolean append) {

    }

    @Override
    public void appendList(int page, List<ExchangeGoods> list, boolean append) {

    }

    @Override
    public void onItemError(ExchangeGoods result, Throwable e) {
        // Resets the item's processing flag before the failure is reported with the error message.
        result.setProcessing(false);
        ToastUtils.showToast(getContext(), e.getMessage());
        // Tracks the failed exchange together with the id of the goods involved.
        TrackHelper.trackPageElement(getString(R.string.etrack_element_xchange_fail), pageTitle, result.getGoodsId());
        switchState(STATE_CONTENT);
    }

    @Override
    public void showGift(PurchaseOrder result, ExchangeGoods selectGoods) {
        exchangeAdapter.showExchangeDialog(result, selectGoods);
        switchState(STATE_CONTENT);
    }

    @Override
    public void showLoadingState(boolean isFromTop) {

    }

    @Override
    public void showSignState(SignResult state) {

        // Opens the same sign dialog as the code 2 path in onError, with the page title and a
        // fixed button text.
        NoteSignDialog noteSignDialog = NoteSignDialog.newInstanceWithButton(pageTitle, getResources().getString(R.string.send_note_for_love_musical));
        noteSignDialog.showDialog(getContext());

    }

    @Override
    public void showHistory(MusicianProfile tracker) {
        // Assigned before the null check, so a null profile also clears headerModel and the click
        // handler then tracks an empty balance.
        headerModel = tracker;
        if (headerModel == null) {
            return;
        }
        valueAreaView.setData(tracker);
        // Passes the current balance and level to the adapter.
        exchangeAdapter.setUserBalance(headerModel.getMusicalNoteBalance(), headerModel.getMusicianLevel());
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            int code = ((ApiException) throwable).getCode();
            // Only ApiException code 2 opens the sign dialog; every other error is shown as a
            // toast.
            if (code == 2) {
                NoteSignDialog noteSignDialog = NoteSignDialog.newInstanceWithButton(pageTitle, getResources().getString(R.string.send_note_for_love_musical));
                noteSignDialog.showDialog(getContext());
                return;
            }
        }
        ToastUtils.showToast(getContext(), throwable.getMessage());
    }

    @Override
    public void onHistoryError(Throwable throwable) {
        ToastUtils.showToast(getContext(), throwable.getMessage());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults used when there are no arguments; Bundle.getString with a default also returns
        // it when a key is missing or holds null, so newInstance(null, null) still ends with these
        // titles.
        this.pageTitle = ResourceUtilsKt.getStringRes(R.string.creator_center);
        this.tabTitle = ResourceUtilsKt.getStringRes(R.string.level_privilege);

        Bundle arguments = getArguments();
        if (arguments != null) {
            pageTitle = arguments.getString(PAGE_TITLE_KEY, pageTitle);
            tabTitle = arguments.getString(TAB_TITLE_KEY, tabTitle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the header data is reloaded after coming
        // back from another page.
        findPresenter(NoteCenterPresenter.class).loadUserInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the fragment's root view a white background with 10dp rounded corners.
        ShapeBuilder.Builder builder = new ShapeBuilder.Builder(0);
        view.setBackground(builder.solidColor(Color.WHITE).cornerRadius(ResourceUtilsKt.dpToPxInt(10f)).build());
    }
}
