/*
 * UI callbacks for reward loading, possibly repeated showReward calls with null, and submission
 * results or errors.
 */
package app.reward.presenter;

import user.wallet.CoinWallet;
import user.wallet.FollowStatus;

public interface RewardView {
    void showError(Throwable throwable);
    void showReward(CoinWallet wallet);

    void showSubmitResult(FollowStatus status);
    void showLoading();
}
