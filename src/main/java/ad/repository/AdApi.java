/*
 * Contract for ad and reward server calls: wallet placements, a dialog config, a sign request,
 * parsing pasted content into invite data, and reporting a signed video-task event. AdApiImpl
 * fulfils it through the ad repository.
 */
package ad.repository;

import user.model.DialogInfo;
import user.wallet.CoinWallet;
import user.wallet.FollowStatus;
import user.wallet.InviteInfo;

public interface AdApi {

    CoinWallet getAdPlacements();

    DialogInfo getAdConfig();

    FollowStatus requestSign(String code,
                             String type,
                             String id,
                             String amount,
                             String musicType);

    InviteInfo parseAdContent(String content);

    /**
     * The result of the report is not returned; callers only get an exception if the call fails.
     */
    void reportAdEvent(String tid,
                       String adId,
                       String sigTs,
                       String proj,
                       String taskType,
                       String sig);
}
