/*
 * Loads the coin reward configuration and submits reward requests for a RewardView. Loading first
 * shows a cached copy from AppConfigPersistent, if a usable one exists, and then fetches a fresh
 * one from the ad API. It shows the fresh copy and caches it again when it has coins. A failed
 * load shows null instead. Submitting sends a sign request with the fixed reward type and passes
 * the returned status to the view.
 */
package app.reward.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import user.wallet.CoinWallet;
import user.wallet.FollowStatus;

import util.ListUtils;
import util.StringUtils;

public class RewardPresenter extends MvpPresenter {

    private RewardView view;
    /**
     * Only assigned here, so every submitReward request is sent with the type "coin".
     */
    private String rewardType = "coin";


    public RewardPresenter(RewardView view) {
        this.view = view;
    }

    public void loadReward() {
        view.showLoading();
        // One repository instance is shared by the fetch step, which reads the cache, and the
        // success step, which writes it.
        AppConfigPersistent configRepo = PersistentManager.getInstance().get(AppConfigPersistent.class);
        workflow()
            .supply(() -> fetchRewardConfig(configRepo))
            .onSuccess(config -> {
                cacheReward(configRepo, config);
            })
            .onError(e -> onLoadError(e))
            .apply();
    }

    private CoinWallet fetchRewardConfig(AppConfigPersistent configRepo) {
        String record_coin = configRepo.getRecordCoin();

        // 先展示本地缓存的配置，再请求最新配置
        if (StringUtils.isNotEmpty(record_coin)) {
            // A malformed cached string is skipped here, so the network request still runs.
            CoinWallet coinWallet = parseCachedWallet(record_coin);
            // Only a parsed wallet with a non-empty coin list is shown early. The view can then
            // receive showReward twice: cached first, then fresh.
            if (coinWallet != null && ListUtils.isNotEmpty(coinWallet.getCoinList())) {
                RewardPresenter presenter = this;
                // Posted to the main handler because this code runs inside the supplied task, not
                // in a UI callback.
                MainHandler.mainHandler.post(() -> {
                    presenter.showReward(coinWallet);
                });
            }
        }

        return DomainFacade.getInstance().getBusiness().getAdApi().getAdPlacements();
    }

    private CoinWallet parseCachedWallet(String record_coin) {
        try {
            // Only JsonParseException is turned into null; other exceptions from Gson propagate.
            return new Gson().fromJson(record_coin, CoinWallet.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private void cacheReward(AppConfigPersistent configRepo, CoinWallet config) {
        view.showReward(config);

        // An empty coin list is still shown but never cached, so it cannot replace an earlier good
        // cache.
        if (ListUtils.isNotEmpty(config.getCoinList())) {
            configRepo.setRecordCoin(new Gson().toJson(config));
        }
    }

    private void showReward(CoinWallet config) {
        view.showReward(config);
    }

    private boolean onLoadError(Throwable e) {
        // The view must accept null, since a failed load reports no wallet rather than the error.
        view.showReward(null);
        return false;
    }

    public void submitReward(String code, String id, String amount, String musicType) {
        workflow()
            .supply(() -> requestReward(code, id, amount, musicType))
            .onSuccess(status -> onRewardSubmitted(status))
            .onError(e -> onSubmitError(e))
            .apply();
    }

    private FollowStatus requestReward(String code, String id, String amount, String musicType) {
        // The id and amount are passed through as strings, together with the fixed reward type.
        return DomainFacade.getInstance().getBusiness().getAdApi().requestSign(
                code,
                rewardType,
                id,
                String.valueOf(amount),
                musicType);
    }

    private void onRewardSubmitted(FollowStatus status) {
        view.showSubmitResult(status);
    }

    private boolean onSubmitError(Throwable e) {
        view.showError(e);
        return false;
    }
}
