/*
 * Shows a rewarded ad full screen and relays the ad view's playback, click and close events to the
 * listener held by the RewardAdManager singleton. start() packs the model and a hash string into
 * the launching intent. onCreate unpacks them, takes the manager's current listener, wires the
 * view's callbacks to it and only then hands the model to the view. The view is paused, resumed
 * and released with the activity, and the manager's listener is cleared on destroy.
 */
package com.albevo.player.v2.widget.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ad.business.model.RewardAdModel;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class AlbeVoRewardActivity extends BaseActivity {

    private static final String REWARD_AD_KEY = "reward_ad";
    private static final String DATA_HASH_KEY = "data_hash";
    private AlbeVoRewardAdView rewardAdView;
    private RewardAdActionListener rewardAdPresenter;
    private RewardAdModel rewardAdModel;
    private String dataHash;

    public static void start(Context context, RewardAdModel rtmModel) {
        Intent intent = new Intent(context, AlbeVoRewardActivity.class);
        intent.putExtra(REWARD_AD_KEY, rtmModel);
        // The hash string travels with the model and is forwarded with every listener callback
        // below but the error one. rtmModel must not be null, or hashCode() throws before the
        // activity starts.
        intent.putExtra(DATA_HASH_KEY, String.valueOf(rtmModel.hashCode()));
        context.startActivity(intent);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // No MVP presenters are used; events go to the manager's listener instead.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jumei_test_reward);
        rewardAdModel = getIntent().getParcelableExtra(REWARD_AD_KEY);
        dataHash = getIntent().getStringExtra(DATA_HASH_KEY);
        // Read once at creation and possibly null, so every callback below checks it before use.
        rewardAdPresenter = RewardAdManager.getInstance().getActionListener();
        rewardAdView = findViewById(R.id.reward_view);
        rewardAdView.setJuMeiRewardAdViewListener(new AlbeVoRewardAdView.RewardAdListener() {


            @Override
            public void onDownloadStart(RewardAdModel model, String action) {
                if (rewardAdPresenter != null) {
                    rewardAdPresenter.onRewardAdSkip(model, action, dataHash);
                }
            }


            @Override
            public void onDownloadComplete(RewardAdModel model, String action) {
                if (rewardAdPresenter != null) {
                    rewardAdPresenter.onRewardAdClick(model, action, dataHash);
                }
            }

            @Override
            public void onAdClick(RewardAdModel rtmModel, String action) {
                if (rewardAdPresenter != null) {
                    rewardAdPresenter.onRewardAdClick(rtmModel, action, dataHash);
                }
            }

            @Override
            public void onVideoStart(RewardAdModel rtmModel) {
                if (rewardAdPresenter != null) {
                    // No action string exists for a start event, so null is passed in its place.
                    rewardAdPresenter.onRewardAdStart(rtmModel, null, dataHash);
                }
            }

            @Override
            public void onVideoEnd(RewardAdModel rtmModel, long playTime, boolean end) {
                if (rewardAdPresenter != null) {
                    rewardAdPresenter.onRewardAdReward(rtmModel, playTime, end, dataHash);
                }
            }

            @Override
            public void onVideoError(RewardAdModel rtmModel, String error) {
                if (rewardAdPresenter != null) {
                    rewardAdPresenter.onRewardAdError(rtmModel, error);
                }
            }

            @Override
            public void onAdClose(RewardAdModel rtmModel, boolean finished, boolean backPressed) {
                if (rewardAdPresenter != null) {
                    rewardAdPresenter.onRewardAdFinish(rtmModel, finished, backPressed, dataHash);
                }
                // Called even when no listener is set. Because back presses are swallowed, this is
                // the screen's own way to close itself.
                finish();
            }
        });
        // Comes after the listener is attached, so events the view raises while taking the data
        // are not missed.
        rewardAdView.setData(rewardAdModel);
    }

    @Override
    public void onBackPressed() {
        //禁止用户在激励广告时点击返回按钮
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardAdView.release();
        // Drops the listener from the singleton once the screen is gone.
        RewardAdManager.getInstance().clearActionListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause so the view can stop playback while the activity is hidden; onResume
        // resumes it.
        rewardAdView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rewardAdView.resume();
    }


}
