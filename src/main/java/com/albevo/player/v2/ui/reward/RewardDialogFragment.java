/*
 * Shows a dialog where the user picks or types a coin amount to reward a feed item, then sends it
 * through RewardPresenter, which is created with this fragment as its RewardView. The feed item
 * and tracking info arrive in the arguments bundle from newInstance and are read in initView.
 * onViewCreated calls initView once rootView exists. initView wires the views, fills a
 * three-column grid with a RewardAdapter and asks the presenter to load the options. The
 * RewardView callbacks switch between the loading, error and list states. After a submit they
 * either open RewardSuccessDialog or show a toast, and several failure paths also send a tracking
 * event.
 */
package com.albevo.player.v2.ui.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.dialog.RewardSuccessDialog;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.decoration.GridSpacingDecoration;
import app.reward.presenter.RewardPresenter;
import app.reward.presenter.RewardView;
import app.player.exceptions.ApiException;
import user.wallet.CoinWallet;
import user.wallet.FollowStatus;

public class RewardDialogFragment extends BaseDialogFragment
        implements View.OnClickListener, RewardView {

    private Context context;
    private RewardAdapter rewardAdapter;
    private RecyclerView recyclerView;
    private Button rewardButton;
    private ImageView closeButton;
    private FeedItemWrapper music;
    private TextView myCoinText;
    private View rootView;
    private RewardSuccessDialog.RewardDialogListener rewardSuccessListener;
    private static final String MUSIC_KEY = "music";
    private static final String TRACK_BUNDLE_KEY = "track_bundle";
    private View errorView;
    private View emptyView;
    private ProgressBar loadingView;
    private View errorParentView;
    private Button refreshButton;
    private TrackInfo trackBundle;

    public static RewardDialogFragment newInstance(
            FeedItemWrapper music,
            TrackInfo trackBundle,
            RewardSuccessDialog.RewardDialogListener rewardSuccessDialogListener
    ) {
        RewardDialogFragment fragment = new RewardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MUSIC_KEY, music);
        bundle.putSerializable(TRACK_BUNDLE_KEY, trackBundle);
        fragment.setArguments(bundle);
        // Only music and trackBundle go into the arguments; the listener is held in a field alone
        // and is handed on to RewardSuccessDialog.
        fragment.setRewardSuccessListener(rewardSuccessDialogListener);
        return fragment;
    }

    private void showRewardSuccessDialog(boolean status, boolean isHideFollow) {
        RewardSuccessDialog rewardSuccessDialog =
                RewardSuccessDialog.newInstance(
                        music,
                        trackBundle,
                        status,
                        isHideFollow,
                        rewardSuccessListener);
        rewardSuccessDialog.showDialog(getActivity());
    }

    /**
     * Order matters: context is needed by the tracking call, and a missing feed item returns after
     * tracking but before any view is wired or any load is started.
     */
    protected void initView() {
        context = getContext();

        if (getArguments() == null) {
            return;
        }
        music = (FeedItemWrapper) getArguments().getSerializable(MUSIC_KEY);
        trackBundle = (TrackInfo) getArguments().getSerializable(TRACK_BUNDLE_KEY);
        TrackHelper.trackFeedBundleElementClick(
                context.getString(R.string.reward_dialog),
                "",
                trackBundle,
                music);
        if (music == null) {
            return;
        }

        recyclerView = rootView.findViewById(R.id.recyclerReward);
        myCoinText = rootView.findViewById(R.id.myCoin);
        rewardButton = rootView.findViewById(R.id.reward);
        closeButton = rootView.findViewById(R.id.rewardClose);
        errorView = rootView.findViewById(R.id.vHttpError);
        loadingView = rootView.findViewById(R.id.vHttpLoading);
        emptyView = rootView.findViewById(R.id.vEmpty);
        errorParentView = rootView.findViewById(R.id.vHttpErrorParent);
        errorParentView.setBackgroundColor(Color.WHITE);
        refreshButton = rootView.findViewById(R.id.btnRefresh);
        refreshButton.setOnClickListener(this::onRefreshClick);
        closeButton.setOnClickListener(this);
        rewardButton.setOnClickListener(this);
        // Starts with index 1, the second option, selected; getSelectedItem yields null until
        // items load and while fewer than two exist.
        rewardAdapter = new RewardAdapter(1);
        recyclerView.setAdapter(rewardAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // Inserted at index 0, ahead of any other decorations on this list.
        recyclerView.addItemDecoration(new GridSpacingDecoration(getActivity()), 0);
        recyclerView.setLayoutManager(layoutManager);

        // The same load is repeated by onRefreshClick from the error view's refresh button.
        getPresenter(RewardPresenter.class).loadReward();
    }

    @Override
    public void showError(Throwable throwable) {
        // An ApiException opens the result dialog in its failure state, while any other error is
        // only tracked; both paths close this dialog.
        if (throwable instanceof ApiException) {
            showRewardSuccessDialog(false, false);
        } else {
            TrackHelper.trackFeedBundleElementClick(
                    context.getString(R.string.reward_fail_element),
                    context.getString(R.string.reward_fail_else_remark2),
                    trackBundle,
                    music);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void showReward(CoinWallet model) {
        // Results are ignored when isActive reports false, so no view is touched.
        if (!isActive()) {
            return;
        }
        // A null wallet shows the error overlay with its error view, hiding the spinner and the
        // empty view.
        if (model == null) {
            errorParentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // Hiding the overlay reveals the grid; setItems rebinds the adapter, and the header shows
        // the available coins through reward_my.
        errorParentView.setVisibility(View.GONE);
        rewardAdapter.setItems(model.getCoinList());
        myCoinText.setText(context.getResources().getString(R.string.reward_my, model.getCoinAvailable()));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rewardClose) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.reward) {
            int amount;
            TrackHelper.trackFeedBundleElementClick(
                    context.getString(R.string.reward_dialog_click),
                    "",
                    trackBundle,
                    music);

            // Each failed check shows a toast or a tip, sends a fail tracking event carrying the
            // reason, and returns without submitting.
            if (rewardAdapter.getSelectedItem() == null) {
                ToastUtils.show(getActivity(), context.getString(R.string.reward_slect));
                TrackHelper.trackFeedBundleElementClick(
                        context.getString(R.string.reward_fail_element),
                        context.getString(R.string.reward_slect),
                        trackBundle,
                        music);
                return;
            }

            // Type 1 matches the adapter's fixed-button type, whose amount is preset; any other
            // type reads the custom field.
            if (rewardAdapter.getSelectedItem().getType() == 1) {
                amount = rewardAdapter.getSelectedItem().getAmount();
            } else {
                try {
                    // Integer.valueOf throws on "" (the value before any typing) or on digits
                    // beyond int range, and both land in the format branch.
                    amount = Integer.valueOf(rewardAdapter.getInputAmount());
                } catch (NumberFormatException exception) {
                    ToastUtils.show(getActivity(), context.getString(R.string.reward_format));
                    TrackHelper.trackFeedBundleElementClick(
                            context.getString(R.string.reward_fail_element),
                            context.getString(R.string.reward_format),
                            trackBundle,
                            music);
                    return;
                }
                // For example, with a minimum of 10, input "5" stops here: the tip is redrawn in
                // red with the minimum and nothing is submitted.
                if (amount < rewardAdapter.getSelectedItem().getMinAmount()) {
                    String des = context.getResources().getString(R.string.reward_tips, rewardAdapter.getSelectedItem().getMinAmount());
                    rewardAdapter.setTips(des, Color.parseColor("#E02333"));
                    TrackHelper.trackFeedBundleElementClick(
                            context.getString(R.string.reward_fail_element),
                            des,
                            trackBundle,
                            music);
                    return;
                }
            }
            // Sends the feed code, the selected item's price id, the amount as a string and the
            // feed owner's user id.
            getPresenter(RewardPresenter.class)
                    .submitReward(
                            music.getFeedModel().getCode(),
                            rewardAdapter.getSelectedItem().getPriceId(),
                            String.valueOf(amount),
                            music.getFeedModel().getUserId()
                    );
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DanmuControlDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the base class supplies no view, the reward layout is inflated here; either way
        // rootView is what initView searches.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ky_fragment_reward, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.hideSoftInput();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void showSubmitResult(FollowStatus rewardModel) {
        // A false status shows a toast and tracks a failure; a true one opens the success dialog,
        // where followPop 1 passes false for isHideFollow and any other value passes true. The
        // dialog closes in both cases.
        if (!rewardModel.isStatus()) {
            ToastUtils.show(getActivity(), context.getResources().getString(R.string.reward_fail_toast));
            TrackHelper.trackFeedBundleElementClick(
                    context.getString(R.string.reward_fail_element),
                    context.getString(R.string.reward_fail_else_remark1),
                    trackBundle,
                    music);
        } else {
            showRewardSuccessDialog(true, rewardModel.getFollowPop() != 1);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void showLoading() {
        if (!isActive()) {
            return;
        }
        // Loading reuses the error overlay, showing only the spinner inside it.
        errorParentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void onRefreshClick(View view) {
        getPresenter(RewardPresenter.class).loadReward();
    }

    @Override
    protected boolean isCancelableOutside() {
        return true;
    }

    @Override
    protected String getTrackName() {
        return "RewardFragment";
    }

    public void setRewardSuccessListener(RewardSuccessDialog.RewardDialogListener rewardSuccessDialogListener) {
        this.rewardSuccessListener = rewardSuccessDialogListener;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new RewardPresenter(this)};
    }


}
