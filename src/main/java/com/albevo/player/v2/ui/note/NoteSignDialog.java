/*
 * Shows the daily musical-note sign-in dialog and lets the user double today's reward by watching
 * a rewarded video ad. onCreateView keeps the root view, onViewCreated then wires the views and
 * asks NoteSignPresenter for data, and showSignModel fills the grid, stores the reward amounts and
 * syncs the balance into AccountManager. A tap on the doubling button goes through a login check
 * to AdPresenter.loadAd, then onAdLoaded plays the video through VideoMixHelper, whose callback
 * lands in onDoublingResult. Dismissing the dialog posts a close event on LiveMirror.
 */
package com.albevo.player.v2.ui.note;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.AdPresenter;
import ads.AdView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.UrlRouter;
import app.player.exceptions.ApiException;
import com.albevo.fm.R;
import com.albevo.player.ad.business.model.AdTaskModel;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.note.model.MusicalNoteStatus;
import com.albevo.player.v2.business.note.model.SignConfig;
import com.albevo.player.v2.business.note.model.SignInInfo;
import com.albevo.player.v2.business.note.model.SignResult;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper;
import com.albevo.player.v2.ui.note.adapter.NoteSignAdapter;
import com.albevo.player.v2.ui.note.presenter.NoteSignPresenter;
import com.albevo.player.v2.ui.note.presenter.NoteSignView;
import com.albevo.player.v2.ui.note.presenter.NoteSignViewKt;
import com.albevo.player.web.WebActivity;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: musical note sign-in dialog
 */
public class NoteSignDialog extends BaseDialogFragment implements NoteSignView, AdView, View
        .OnClickListener {

    /**
     * Argument keys: the page title is passed to tracking calls, and a non-empty bottom button
     * text replaces the default label of the play-music button.
     */
    private static final String PAGE_TITLE_KEY = "pageTitle";
    private static final String BOTTOM_BUTTON_KEY = "bottomButton";
    /**
     * Shared by reference with the adapter and the span lookup, so the grid only sees entries that
     * showSignModel appends here.
     */
    private final List<SignConfig> items = new ArrayList<>();
    private View rootView;

    private NoteSignAdapter adapter;
    private TextView totalBalanceText;
    private TextView plusCountText;
    private TextView doublingButton;
    private TextView doublingTipsText;

    private String pageTitle;
    private String bottomButtonText;
    private String doublingValue;

    /**
     * doublingAmount is the total after doubling and baseAmount is today's plain reward, so a
     * successful doubling adds their difference to the balance.
     */
    private int doublingAmount;
    private int baseAmount;
    private int comboCount;

    /**
     * No bottom button text is stored, so initViews keeps the label from the layout.
     */
    public static NoteSignDialog newInstance(String pageTitle) {
        NoteSignDialog instance = new NoteSignDialog();
        Bundle args = new Bundle();
        args.putString(PAGE_TITLE_KEY, pageTitle);
        instance.setArguments(args);
        return instance;
    }

    public static NoteSignDialog newInstanceWithButton(String pageTitle, String bottomButtonStr) {
        NoteSignDialog instance = new NoteSignDialog();
        Bundle args = new Bundle();
        args.putString(PAGE_TITLE_KEY, pageTitle);
        args.putString(BOTTOM_BUTTON_KEY, bottomButtonStr);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Needs rootView from onCreateView. It binds the views and click handlers, builds the grid,
     * attaches the adapter to items and only then starts loading data.
     */
    private void initViews() {
        // Without arguments nothing is bound and no data is requested. Both factory methods always
        // set arguments.
        if (getArguments() == null) {
            return;
        }
        pageTitle = getArguments().getString(PAGE_TITLE_KEY);
        bottomButtonText = getArguments().getString(BOTTOM_BUTTON_KEY);
        RecyclerView signContainer = rootView.findViewById(R.id.fragment_note_sign_container);
        totalBalanceText = rootView.findViewById(R.id.note_sign_total);
        plusCountText = rootView.findViewById(R.id.musical_note_get_number);
        doublingButton = rootView.findViewById(R.id.musical_note_do_doubling);
        doublingTipsText = rootView.findViewById(R.id.musical_note_doubling_tips);
        doublingButton.setOnClickListener(this);
        TextView playMusicText = rootView.findViewById(R.id.note_sign_play_music);
        if (StringUtils.isNotEmpty(bottomButtonText)) {
            playMusicText.setText(bottomButtonText);
        }
        rootView.findViewById(R.id.note_sign_close).setOnClickListener(this);
        playMusicText.setOnClickListener(this);
        rootView.findViewById(R.id.musical_note_instructions).setOnClickListener(this);
        // Four columns, and the last entry spans two. For example, with seven entries the first
        // row holds four single cells and the second holds two single cells plus the double-width
        // last one.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == items.size() - 1) {
                    return 2;
                }
                return 1;
            }
        });
        signContainer.setLayoutManager(layoutManager);
        int horizontalMargin = getContext().getResources().getDimensionPixelSize(R.dimen.mn_sign_item_horizontal_margin);
        int verticalMargin = getContext().getResources().getDimensionPixelSize(R.dimen.mn_sign_item_vertical_margin);
        // The same offsets go on every side of every cell, so the gap between two neighbours is
        // twice each margin.
        signContainer.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            }
        });
        adapter = new NoteSignAdapter(getContext(), items);
        signContainer.setAdapter(adapter);
        // Must come after setAdapter, because showSignModel calls notifyDataSetChanged on the
        // adapter.
        loadSignData();
    }

    /**
     * Callback from the ad video. On success it updates the cached balance locally instead of
     * reloading it, swaps the button for the tips text and shows the doubled total.
     */
    private void onDoublingResult(boolean success) {
        if (getContext() == null) {
            return;
        }
        if (success) {
            // Only the extra part is added. For example, doublingAmount 20 and baseAmount 10 give
            // 10, so a balance of 100 becomes 110.
            int subAmount = doublingAmount - baseAmount;
            int current = AccountManager.getInstance2().getMusicalNoteBalance();
            AccountManager.getInstance2().setMusicalNoteBalance(current + subAmount);
            // current is the balance read before the update, so formatCount adds subAmount itself
            // to get the new value.
            AccountManager.getInstance2().setMusicalNoteBalanceStr(formatCount(current, subAmount));
            doublingButton.setVisibility(View.GONE);
            doublingTipsText.setVisibility(View.VISIBLE);
            plusCountText.setText(getString(R.string.musical_note_plus_str, doublingAmount));
            totalBalanceText.setText(getString(R.string.musical_note_total_balance, AccountManager.getInstance2().getMusicalNoteBalanceStr()));
            ToastUtils.showToast(getContext(), getString(R.string.musical_note_doubling_toast, doublingValue));
            TrackHelper.trackPageElement(getString(R.string.track_doubling_toast), getString(R.string.track_doubling_page_title), doublingValue);
        } else {
            ToastUtils.showToast(getContext(), R.string.musical_note_doubling_failure);
        }
    }

    /**
     * If a feed is playing and its type is not "video", it opens the current detail page with the
     * reward action. In every case the dialog is then dismissed.
     */
    private void openPlayerOrDismiss() {
        FeedItemWrapper current = PlayerFacade.getInstance().getCurrentFeed();
        if (current != null && !StringUtils.isEqual("video", current.getFeedModel().getType())) {
            new RouteBuilder(getActivity(), "/currentVideoDetail").withString("action", "mn_reward").navigate();
        }
        dismissAllowingStateLoss();
    }

    // Counts of ten thousand or more are shown in units of "w"
    private String formatCount(int originCount, int increase) {
        int newBalance = originCount + increase;
        if (newBalance >= 10000) {
            // Integer division already drops the remainder. For example, 25300 gives 2, shown as
            // "2w", while 9999 is shown as "9999".
            int w = (int) Math.floor(newBalance / 10000);
            return w + "w";
        }
        return String.valueOf(newBalance);
    }

    @Override
    public void showSignModel(SignInInfo noteSignModel) {
        totalBalanceText.setText(getString(R.string.musical_note_total_balance, noteSignModel.getMusicalNoteBalanceStr()));
        // Appends rather than replaces, so each call adds to whatever is already in the list.
        items.addAll(noteSignModel.getSignConfig());
        adapter.notifyDataSetChanged();
        doublingValue = String.valueOf(noteSignModel.getDoublingNumber());
        doublingAmount = noteSignModel.getDoubledMusicalNote();
        baseAmount = noteSignModel.getTodayReward();
        comboCount = noteSignModel.getSignCombo();
        // isDoubling marks today's reward as already doubled: the button is hidden and the doubled
        // amount is shown. Otherwise the button is offered next to the base reward.
        if (noteSignModel.isDoubling()) {
            doublingButton.setVisibility(View.GONE);
            doublingTipsText.setVisibility(View.VISIBLE);
            plusCountText.setText(getString(R.string.musical_note_plus_str, noteSignModel.getDoubledMusicalNote()));
        } else {
            doublingButton.setVisibility(View.VISIBLE);
            doublingTipsText.setVisibility(View.GONE);
            plusCountText.setText(getString(R.string.musical_note_plus_str, noteSignModel.getTodayReward()));
        }
        // Keeps the account cache in step with the server values, which onDoublingResult later
        // builds on.
        AccountManager.getInstance2().setMusicalNoteBalance(noteSignModel.getMusicalNoteBalance());
        AccountManager.getInstance2().setMusicalNoteBalanceStr(noteSignModel.getMusicalNoteBalanceStr());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.musical_note_do_doubling:
                // Only login status 1 may start the ad. Any other status opens the login route and
                // skips tracking.
                if (AccountManager.getInstance2().getLoginStatus() != 1) {
                    UrlRouter.open(v.getContext(), "/login");
                    return;
                }
                // The result arrives asynchronously in onAdLoaded or onAdError.
                getPresenter(AdPresenter.class).loadAd();
                TrackInfo trackInfo = new TrackInfo();
                trackInfo.setPageTitle(pageTitle);
                TrackHelper.trackBundleElementClick(getString(R.string.track_ad_doubling_note),
                        getString(R.string.track_event_mn_sign_combo, comboCount),
                        trackInfo);
                break;
            case R.id.musical_note_instructions:
                Intent clauses = new Intent(getContext(), WebActivity.class);
                clauses.putExtra("url", "http://h5.app.example/template/manual_template?id=2");
                startActivity(clauses);
                break;
            case R.id.note_sign_close:
                dismissAllowingStateLoss();
                break;
            case R.id.note_sign_play_music:
                String goMusicalNoteCenter = getString(R.string.go_musical_note_center);
                TextView buttonView = ((TextView) v);
                String title = buttonView.getText().toString();
                // The action depends on the button's current label: the note-center label opens
                // the note center, and any other label, including a custom bottom button text,
                // takes the player path.
                if (StringUtils.isEqual(goMusicalNoteCenter, title)) {
                    new RouteBuilder(v.getContext(), "/musicalNoteCenter").navigate();
                } else {
                    openPlayerOrDismiss();
                }
                // The label text doubles as the tracked element name.
                TrackHelper.trackElementClickBasic(title, pageTitle);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the base class view when it supplies one and otherwise inflates this dialog's
        // layout. Either way it is kept in rootView for initViews.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_note_sign, container, false);
        }
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posts a plain Object under the key "mn_sign_close" so subscribers learn that the dialog
        // has closed.
        LiveMirror.getInstance().post("mn_sign_close", new Object());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onAdLoaded(AdTaskModel rewardVideoAdModel) {
        // Stops if the dialog is detached from its activity or the ad task has no config group, so
        // no video is shown and no reward is given.
        if (getActivity() == null) {
            return;
        }
        AdConfigModel adInfoGroupModel = rewardVideoAdModel.getAdInfoGroupModel();
        if (null == adInfoGroupModel) {
            return;
        }
        // The success flag from the video flow decides whether the doubled reward is applied.
        VideoMixHelper mixHelper = new VideoMixHelper(getActivity(),
                success -> onDoublingResult(success));
        mixHelper.setErrorResIgnore(true);
        String position = AppContext2.getAppContext().getString(R.string.track_app_position_get_music_note);
        mixHelper.requestVideo(adInfoGroupModel, AppContext2.getAppContext().getString(R.string.track_app_position_home), position);
    }

    @Override
    public void onAdError(ApiException exception) {
        // The error toast is skipped when the fragment has no context.
        if (getContext() != null) {
            ToastUtils.showErrorToast(getContext(), exception.getMessage());
        }
    }

    private void loadSignData() {
        getPresenter(NoteSignPresenter.class).loadSignModel();
    }

    @Override
    public void showNoteInfo(MusicalNoteStatus musicalNoteStatus) {
        NoteSignViewKt.handleNoteInfo(this, musicalNoteStatus);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // getPresenter looks up these two presenters by class, NoteSignPresenter for sign-in data
        // and AdPresenter for the doubling ad.
        return new MvpPresenter[]{new NoteSignPresenter(this), new AdPresenter(this)};
    }

    @Override
    public void showSignState(SignResult signResult) {
        // Sign results and their errors are handled by the Kotlin helpers in NoteSignViewKt, which
        // receive this dialog.
        NoteSignViewKt.handleSignState(this, signResult);
    }

    @Override
    public void onSignStateError(Throwable exception) {
        NoteSignViewKt.handleError(this, exception);
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }
}
