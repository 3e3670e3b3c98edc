package com.albevo.player.dialog.congratulations;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment3;
import com.albevo.player.v2.business.h5.model.MusicRewardWindowModel;
import com.lanrenex.ui.app.mvp.MvpPresenter;

/**
 * The coin reward window of an ad reward: the coins won, the toast texts and the button text.
 */
public class CoinRewardDialog extends BaseDialogFragment3 {

    private final Activity activity;
    private MusicRewardWindowModel.MusicRewardAdModel adInfo;

    public CoinRewardDialog() {
        this.activity = null;
    }

    public CoinRewardDialog(Activity activity) {
        this.activity = activity;
    }

    public static void showDialog(CoinRewardDialog dialog, MusicRewardWindowModel.MusicRewardAdModel adInfo) {
        dialog.adInfo = adInfo;
        dialog.show(dialog.activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AudioDialog);
        if (savedInstanceState != null && savedInstanceState.containsKey("toastText")) {
            adInfo = new MusicRewardWindowModel.MusicRewardAdModel();
            adInfo.toastText = savedInstanceState.getString("toastText");
            adInfo.toastText2 = savedInstanceState.getString("toastText2");
            adInfo.buttonText = savedInstanceState.getString("buttonText");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adInfo != null) {
            outState.putString("toastText", adInfo.toastText);
            outState.putString("toastText2", adInfo.toastText2);
            outState.putString("buttonText", adInfo.buttonText);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reward_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        if (adInfo == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.title)).setText(adInfo.toastText);
        ((TextView) view.findViewById(R.id.content)).setText(adInfo.toastText2);
        TextView button = view.findViewById(R.id.love);
        button.setText(adInfo.buttonText);
        button.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    protected String getPageName() {
        return "CoinRewardDialog";
    }
}
