/*
 * Shows a dialog where the user picks a musical note gift from a grid, sets a count from 1 to 999
 * and sends it to either a feed item or a room. Which factory was used decides the scene: a feed
 * shows its total value and top three contributors, while a room code alone hides them.
 * onViewCreated runs initViews, which reads the arguments, binds the views and asks
 * RewardPresenter for the options; the presenter answers through the RewardView callbacks here.
 * rewardItems and selectedIndex tie the grid's selection to the submit button, and rewardType and
 * rewardScene are fixed once and reused for every load and send. The dialog also listens on
 * "mn_sign_close" to refresh the shown balance, and removes that listener when dismissed.
 */
package com.albevo.player.v2.ui.note;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.im.message.GiftMessage;
import app.player.exceptions.ApiException;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.business.note.model.ContributionEntry;
import com.albevo.player.v2.business.note.model.DoubleNoteSummary;
import com.albevo.player.v2.business.note.model.GiftResult;
import com.albevo.player.v2.business.note.model.SignResult;
import com.albevo.player.v2.business.note.model.SpendOption;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.note.adapter.ContributionTopThreeAdapter;
import com.albevo.player.v2.ui.note.adapter.MusicalNoteRewardAdapter;
import com.albevo.player.v2.ui.note.presenter.RewardPresenter;
import com.albevo.player.v2.ui.note.presenter.RewardView;
import com.albevo.player.web.WebActivity;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import watcher.SimpleTextWatcher;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音符打赏列表弹窗
 * 存在两种场景：
 * <p>
 * 1.打赏feed
 * 2.打赏房间
 * <p>
 * feed的打赏列表额外展示贡献榜前三。
 */
public class MusicalNoteRewardDialog extends BaseDialogFragment implements View.OnClickListener, RewardView {

    /**
     * Either the base class's view or the inflated layout; every view lookup goes through it, so
     * onCreateView must set it before initViews runs.
     */
    private View rootView;
    /**
     * Null in the room scene; every method uses this null check to tell the two scenes apart.
     */
    private FeedItemWrapper feedModel;
    /**
     * Only read when feedModel is null, where it is the code passed to loadRewards and sendReward.
     */
    private String roomCode;
    private TrackInfo trackBundle;
    private RecyclerView rewardRecycler;
    private TextView totalValueText;
    private TextView ownHaveText;
    private EditText countEdit;
    private RecyclerView rankRecycler;
    private TextView doublingButton;
    private TextView checkButton;
    private LinearLayout emptyLayout;
    private LinearLayout errorLayout;
    private ProgressBar loadingBar;
    /**
     * Upper bound kept by the watcher, the plus button and submit parsing; with minCount the count
     * stays in 1..999.
     */
    private final int maxCount = 999;
    private final int minCount = 1;
    /**
     * Index into rewardItems of the option to send; starts at 0, changes only in the adapter's
     * selection callback and is not reset when the list reloads.
     */
    private int selectedIndex = 0;
    /**
     * Set once in initViews from the scene and passed unchanged to every load, refresh and send,
     * together with rewardScene.
     */
    private int rewardType;
    private int rewardScene;

    private MusicalNoteRewardAdapter rewardAdapter;
    private ContributionTopThreeAdapter rankAdapter;
    private static final String ARG_FEED_MODEL = "feedModel";
    private static final String ARG_ROOM_CODE = "roomCode";
    private static final String ARG_TRACK_BUNDLE = "trackBundle";
    /**
     * The adapter holds this same list, so showRewardList refills it in place with clear and
     * addAll rather than assigning a new list.
     */
    private List<SpendOption> rewardItems = new ArrayList<>();
    /**
     * Shared with rankAdapter in the same way as rewardItems.
     */
    private List<String> rankItems = new ArrayList<>();

    /**
     * Stores no room code, so initViews reads roomCode as null and runs the feed scene.
     */
    public static MusicalNoteRewardDialog newInstanceWithFeed(FeedItemWrapper model, TrackInfo trackInfo) {
        MusicalNoteRewardDialog dialog = new MusicalNoteRewardDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_FEED_MODEL, model);
        bundle.putSerializable(ARG_TRACK_BUNDLE, trackInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Stores no feed, so feedModel stays null and the dialog runs the room scene.
     */
    public static MusicalNoteRewardDialog newInstanceWithRoom(String roomCode, TrackInfo trackInfo) {
        MusicalNoteRewardDialog dialog = new MusicalNoteRewardDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ROOM_CODE, roomCode);
        bundle.putSerializable(ARG_TRACK_BUNDLE, trackInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new RewardPresenter(this)
        };
    }

    /**
     * Returns before binding any view or loading anything when the dialog has no arguments.
     */
    private void initViews() {
        if (getArguments() == null) {
            return;
        }
        feedModel = (FeedItemWrapper) getArguments().getSerializable(ARG_FEED_MODEL);
        trackBundle = (TrackInfo) getArguments().getSerializable(ARG_TRACK_BUNDLE);
        roomCode = getArguments().getString(ARG_ROOM_CODE);
        rewardRecycler = rootView.findViewById(R.id.musical_note_reward_container);
        totalValueText = rootView.findViewById(R.id.musical_note_total_value);
        ownHaveText = rootView.findViewById(R.id.musical_note_reward_own_have);
        countEdit = rootView.findViewById(R.id.edt_musical_note_reward_count);
        rankRecycler = rootView.findViewById(R.id.musical_note_rank_top_three);
        emptyLayout = rootView.findViewById(R.id.vEmpty);
        errorLayout = rootView.findViewById(R.id.vHttpError);
        loadingBar = rootView.findViewById(R.id.vHttpLoading);
        checkButton = rootView.findViewById(R.id.musical_note_reward_check);
        doublingButton = rootView.findViewById(R.id.musical_note_reward_doubling);
        initRankList();
        bindListeners();
        // Options are laid out four per row.
        rewardRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rewardAdapter = new MusicalNoteRewardAdapter(getContext(), rewardItems);
        rewardRecycler.setAdapter(rewardAdapter);
        // The callback gets the previous and new positions; reselecting the same item does
        // nothing, otherwise the two selected flags swap, only those two cells redraw and the
        // count resets to its default.
        rewardAdapter.setOnItemSelectListener((from, position) -> {
            if (from == position) {
                return;
            }
            rewardItems.get(from).setSelected(false);
            rewardItems.get(position).setSelected(true);
            rewardAdapter.notifyItemChanged(from);
            rewardAdapter.notifyItemChanged(position);
            selectedIndex = position;
            countEdit.setText(getString(R.string.musical_note_reward_default_count));
        });

        // Room scene: the total value, its tips label, the top three list and the rank entry are
        // all hidden.
        if (feedModel == null) {
            rootView.findViewById(R.id.musical_note_total_value_tips).setVisibility(View.GONE);
            totalValueText.setVisibility(View.GONE);
            rankRecycler.setVisibility(View.GONE);
            rootView.findViewById(R.id.musical_note_check_rank).setVisibility(View.GONE);
        } else {
            totalValueText.setText(feedModel.getFeedModel().getMusicalNoteNumStr());
        }

        // Example: a feed whose type is "video" gives type 2 and scene 1, any other feed gives 1
        // and 1, and a room gives 3 and 3.
        if (feedModel == null) {
            rewardType = 3;
            rewardScene = 3;
        } else if (StringUtils.isEqual(feedModel.getFeedModel().getType(), "video")) {
            rewardType = 2;
            rewardScene = 1;
        } else {
            rewardType = 1;
            rewardScene = 1;
        }
        // Runs last so both adapters already exist when the presenter calls back into showLoading
        // or showRewardList.
        getPresenter(RewardPresenter.class).loadRewards(feedModel == null ? roomCode : feedModel.getFeedModel().getCode(), rewardType);
    }

    /**
     * The sign state comes back through showSignState or onSignError; the click is tracked either
     * way.
     */
    private void onRewardCheckClick() {
        getPresenter(RewardPresenter.class).loadSignState();
        TrackHelper.trackEvent(getString(R.string.track_event_click_mn_entrance), "", trackBundle);
    }

    /**
     * An empty field becomes the default; otherwise the value goes up by one until it reaches the
     * maximum, e.g. 998 becomes 999 and 999 stays 999. The cursor is moved to the end after each
     * rewrite.
     */
    private void increaseCount() {
        String text = countEdit.getText().toString();
        if (StringUtils.isEmpty(text)) {
            countEdit.setText(getString(R.string.musical_note_reward_default_count));
            countEdit.setSelection(countEdit.getText().length());
            return;
        }
        int value = Integer.parseInt(text);
        if (value < maxCount) {
            value++;
        }
        countEdit.setText(String.valueOf(value));
        countEdit.setSelection(countEdit.getText().length());
    }

    /**
     * Mirrors increaseCount at the lower bound: 2 becomes 1 and 1 stays 1.
     */
    private void decreaseCount() {
        String text = countEdit.getText().toString();
        if (StringUtils.isEmpty(text)) {
            countEdit.setText(getString(R.string.musical_note_reward_default_count));
            countEdit.setSelection(countEdit.getText().length());
            return;
        }
        int value = Integer.parseInt(text);
        if (value > minCount) {
            value--;
        }
        countEdit.setText(String.valueOf(value));
        countEdit.setSelection(countEdit.getText().length());
    }

    /**
     * Also shows the balance held by AccountManager; every plain button shares this dialog's
     * onClick, while submit gets its own listener.
     */
    private void bindListeners() {
        ownHaveText.setText(AccountManager.getInstance2().getMusicalNoteBalanceStr());
        rootView.findViewById(R.id.btn_musical_note_reduce).setOnClickListener(this);
        rootView.findViewById(R.id.btn_musical_note_plus).setOnClickListener(this);
        rootView.findViewById(R.id.btnRefresh).setOnClickListener(this);
        rootView.findViewById(R.id.musical_note_reward_tips).setOnClickListener(this);
        rootView.findViewById(R.id.musical_note_check_rank).setOnClickListener(this);
        doublingButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        // Rewriting the text inside afterTextChanged fires this watcher again, but the rewritten
        // value is already in range, so the second pass changes nothing.
        countEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                String text = editable.toString();
                // An empty field is left alone so the user can clear it while typing; the plus,
                // minus and submit handlers fill in the default later.
                if (!StringUtils.isNotEmpty(text)) {
                    return;
                }
                // Checked before parsing, so four or more characters such as "1000" jump straight
                // to the maximum string.
                if (StringUtils.length(text) > 3) {
                    countEdit.setText(getString(R.string.musical_note_reward_max_count));
                    countEdit.setSelection(countEdit.getText().length());
                    return;
                }

                int value = Integer.parseInt(editable.toString());
                // Values below one, such as "0" or "000", are replaced by the default count.
                if (value < minCount) {
                    countEdit.setText(getString(R.string.musical_note_reward_default_count));
                    countEdit.setSelection(countEdit.getText().length());
                } else if (value > maxCount) {
                    countEdit.setText(getString(R.string.musical_note_reward_max_count));
                    countEdit.setSelection(countEdit.getText().length());
                }
            }
        });

        rootView.findViewById(R.id.musical_note_reward_submit).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                // With no options loaded there is no item at selectedIndex, so nothing is sent.
                if (ListUtils.isEmpty(rewardItems)) {
                    return;
                }
                String text = countEdit.getText().toString();
                // Fills in the default first so the parse below reads a number instead of an empty
                // string.
                if (StringUtils.isEmpty(text)) {
                    countEdit.setText(getString(R.string.musical_note_reward_default_count));
                    countEdit.setSelection(countEdit.getText().length());
                }
                int count = Integer.parseInt(countEdit.getText().toString());
                // The option picked in the grid; the presenter answers with showReward or
                // onRewardError.
                SpendOption item = rewardItems.get(selectedIndex);
                getPresenter(RewardPresenter.class).sendReward(
                        feedModel == null ? roomCode : feedModel.getFeedModel().getCode(),
                        item,
                        count,
                        rewardType,
                        rewardScene
                );
            }
        });
    }

    /**
     * A horizontal strip; clicks on the strip itself go to onClick, where its id shares the check
     * rank case.
     */
    private void initRankList() {
        rankRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rankAdapter = new ContributionTopThreeAdapter(getContext(), rankItems);
        rankRecycler.setAdapter(rankAdapter);
        rankRecycler.setOnClickListener(this);
    }


    /**
     * Clears the error and empty views before showing the bar; skipped once the view is gone.
     */
    @Override
    public void showLoading() {
        if (!isViewAlive()) {
            return;
        }
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Refills the options and shows the empty view when there are none. The rank strip is only
     * refilled when the new top three is non-empty, so an empty answer keeps the earlier entries.
     * Double mode shows the check button instead of the doubling button; both lead to
     * onRewardCheckClick.
     */
    @Override
    public void showRewardList(DoubleNoteSummary data) {
        List<SpendOption> list = data.getItemModelList();
        rewardItems.clear();
        rewardItems.addAll(list);
        rewardAdapter.notifyDataSetChanged();
        if (ListUtils.size(list) > 0) {
            // Stores the first option's spend value in AccountManager as the minimum gift spend.
            AccountManager.getInstance2().setMusicalNoteGiftMinSpend(list.get(0).getSpendValue());
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        errorLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        List<String> topThree = data.getTopThree();
        if (ListUtils.isNotEmpty(topThree)) {
            rankItems.clear();
            rankItems.addAll(topThree);
            rankAdapter.notifyDataSetChanged();
        }
        if (data.isDoubleMode()) {
            checkButton.setVisibility(View.VISIBLE);
            doublingButton.setVisibility(View.GONE);
        } else {
            checkButton.setVisibility(View.GONE);
            doublingButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the new balance and its text in AccountManager and tells MediaObserverHub the note
     * value for this code. In the room scene a GiftMessage built from the option and count is
     * posted on "followRoomGiftMsgSend" before dismissing. In the feed scene a success dialog
     * opens with the reward number and value, plus a ContributionEntry carrying the current user's
     * nickname and avatar.
     */
    @Override
    public void showReward(String code, GiftResult rewardModel, SpendOption itemModel, int count) {
        AccountManager.getInstance2().setMusicalNoteBalance(rewardModel.getBalance());
        AccountManager.getInstance2().setMusicalNoteBalanceStr(rewardModel.getBalanceText());
        MediaObserverHub.getInstance().notifyMnReward(code, rewardModel.getNoteValue());
        if (feedModel == null) {
            GiftMessage message = new GiftMessage();
            message.setNumber(count);
            message.setImgUrl(itemModel.getImgUrl());
            message.setType(itemModel.getType());
            message.setDesc(itemModel.getDesc());
            message.setSpendValue(itemModel.getSpendValue());
            LiveMirror.getInstance().post("followRoomGiftMsgSend", message);
            dismiss();
            return;
        }
        MusicalNoteRewardSucceedDialog succeedDialog = MusicalNoteRewardSucceedDialog.newInstance(
                String.valueOf(rewardModel.getRewardNumber()),
                String.valueOf(rewardModel.getRewardValue()),
                feedModel,
                trackBundle
        );
        ContributionEntry entry = new ContributionEntry(
                AccountManager.getInstance2().getNickname(),
                AccountManager.getInstance2().getAvatar(),
                code,
                itemModel
        );
        succeedDialog.setItemListener(entry);
        succeedDialog.showDialog(getContext());
        dismiss();
    }

    /**
     * Shows the error view, whose refresh button reloads the list; only an ApiException also shows
     * its message as a toast.
     */
    @Override
    public void onRewardListError(Throwable throwable) {
        if (!isViewAlive()) {
            return;
        }
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        if (throwable instanceof ApiException) {
            ToastUtils.showToast(getContext(), throwable.getMessage());
        }
    }

    /**
     * Opens the sign dialog keyed by the tracking info's page title and records the sign combo
     * from the result in the tracked event.
     */
    @Override
    public void showSignState(SignResult signModel) {
        String trackId = trackBundle.getPageTitle();
        NoteSignDialog.newInstance(trackId).showDialog(getContext());
        TrackHelper.trackEvent(
                getString(R.string.track_event_get_mn),
                getString(R.string.track_event_mn_sign_combo, signModel.getSignCombo()),
                trackBundle
        );
    }

    /**
     * Errors that are not ApiException pass silently; an ApiException is shown as a toast and, in
     * the feed scene, also tracked as a failure with its message.
     */
    @Override
    public void onRewardError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ToastUtils.showToast(getContext(), throwable.getMessage());
            if (feedModel != null) {
                TrackHelper.trackFeedEvent(
                        getString(R.string.track_event_mn_reward_failure),
                        throwable.getMessage(),
                        trackBundle,
                        feedModel
                );
            }
        }
    }

    /**
     * Only an ApiException whose code is 2 opens the sign dialog; every other error is ignored.
     */
    @Override
    public void onSignError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            if (exception.getCode() == 2) {
                String trackId = trackBundle.getPageTitle();
                NoteSignDialog.newInstance(trackId).showDialog(getContext());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_musical_note_reduce:
                decreaseCount();
                break;
            case R.id.btn_musical_note_plus:
                increaseCount();
                break;
            // Reloads with the same code and rewardType that initViews used.
            case R.id.btnRefresh:
                getPresenter(RewardPresenter.class).loadRewards(
                        feedModel == null ? roomCode : feedModel.getFeedModel().getCode(),
                        rewardType
                );
                break;
            case R.id.musical_note_reward_tips:
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", "http://h5.musicapp.example/template/manual_template?id=2");
                startActivity(intent);
                break;
            case R.id.musical_note_rank_top_three:
            case R.id.musical_note_check_rank:
                // When the host is already the rank screen, the dialog just closes instead of
                // opening a second one.
                if (getActivity() instanceof MnContributionRankActivity) {
                    dismiss();
                    return;
                }
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // The room scene has no feed to rank, so nothing opens.
                if (feedModel == null) {
                    return;
                }
                MnContributionRankActivity.launch(context, feedModel, trackBundle);
                TrackHelper.trackFeedEvent(
                        context.getString(R.string.track_event_mn_float_layer_check_rank),
                        "",
                        trackBundle,
                        feedModel
                );
                break;
            // Both buttons go to the same sign state check; falling through into default only
            // breaks.
            case R.id.musical_note_reward_doubling:
            case R.id.musical_note_reward_check:
                onRewardCheckClick();
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class's view is used when it gives one; otherwise this dialog's own layout is
        // inflated.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_musical_note_reward, container, false);
        }
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pairs with the registration in onViewCreated, so a dismissed dialog no longer gets sign
        // events.
        LiveMirror.getInstance().removeObserver("mn_sign_close", signObserver);
    }

    /**
     * When "mn_sign_close" is posted, re-reads the balance text from AccountManager, but only
     * while the view is alive and the label is bound.
     */
    private Observer<Object> signObserver = new Observer<Object>() {
        @Override
        public void onChanged(Object o) {
            if (!isViewAlive()) {
                return;
            }
            if (ownHaveText != null) {
                ownHaveText.setText(AccountManager.getInstance2().getMusicalNoteBalanceStr());
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the observer is registered, so a sign event never finds
        // ownHaveText unset while the view is alive.
        initViews();
        LiveMirror.getInstance().observe(
                "mn_sign_close",
                Object.class,
                signObserver
        );
    }

    /**
     * Touching outside the dialog closes it.
     */
    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }
}
