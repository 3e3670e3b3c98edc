package com.albevo.player.dialog.congratulations;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment3;
import com.albevo.player.v2.business.h5.model.MusicRewardWindowModel;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import ad.nativead2.BaseNativeAdapter;

/**
 * The listen-music reward window: the coins just won, the cash amount, the withdraw progress and
 * the videos left, with an ad slot (flAd) that AdRenderCallback fills.
 */
public class CongratulationsDialog extends BaseDialogFragment3 {

    private static final String TAG = "CongratulationsDialog";

    private final Activity activity;
    MusicRewardWindowModel.MusicRewardInfo model;
    FrameLayout flAd;
    private BaseNativeAdapter<?> adWrapper;

    public CongratulationsDialog(Activity activity) {
        this.activity = activity;
    }

    public static String logTag() {
        return TAG;
    }

    public static void showDialog(CongratulationsDialog dialog, MusicRewardWindowModel.MusicRewardInfo rewardInfo) {
        dialog.model = rewardInfo;
        dialog.show(dialog.activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AudioDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pop_music_reward_redpacket, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flAd = view.findViewById(R.id.flAd);
        flAd.setVisibility(View.GONE);
        view.findViewById(R.id.tvClose).setOnClickListener(v -> dismissAllowingStateLoss());
        if (model == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.reward)).setText(String.valueOf(model.rewardCoin));
        ((TextView) view.findViewById(R.id.tv_cash)).setText(model.getAmountText());
        ((TextView) view.findViewById(R.id.tv_cash_tip)).setText(model.pickText());
        ((TextView) view.findViewById(R.id.tv_video_times)).setText(model.getVideoLeftText());
        TextView withdrawal = view.findViewById(R.id.bt_withdrawal);
        withdrawal.setText(model.getWithdrawLabel());
        withdrawal.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    void renderAd(BaseNativeAdapter<?> ad) {
        if (flAd == null) {
            ad.onDestroy();
            return;
        }
        if (adWrapper != null) {
            adWrapper.onDestroy();
            flAd.removeAllViews();
        }
        adWrapper = ad;
        View card = LayoutInflater.from(requireContext()).inflate(R.layout.music_reward_ad_card, flAd, true);
        ((TextView) card.findViewById(R.id.title)).setText(ad.getMaterial().getTitle());
        ((TextView) card.findViewById(R.id.name)).setText(ad.getMaterial().getDescription());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        flAd = null;
        if (adWrapper != null) {
            adWrapper.onDestroy();
            adWrapper = null;
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
