/*
 * Implements AdApi by calling the ad repository from BaseDomain and copying its user.model results
 * into the user.wallet types the interface returns. Each method makes one repository call and then
 * converts the result; getAdConfig and reportAdEvent pass through without conversion. Null
 * repository results become empty objects in getAdPlacements and parseAdContent.
 */
package ad.repository;

import com.lanrenex.domain.BaseDomain;

import user.model.DialogInfo;
import user.model.WalletInfo;
import user.wallet.CoinWallet;
import user.wallet.FollowStatus;
import user.wallet.InviteInfo;

import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AdApiImpl extends BaseDomain implements AdApi {

    @Override
    public CoinWallet getAdPlacements() {
        // The reward list is the only source for the wallet; the repository may return null here.
        WalletInfo walletInfo = repository().adRepository().getRewardList();
        CoinWallet coinWallet = new CoinWallet();
        // With no wallet info the caller gets a CoinWallet whose coin list and available coins
        // were never set.
        if (walletInfo == null) {
            return coinWallet;
        }
        // Built even when the server list is absent, so a non-null wallet always carries a
        // non-null list, possibly empty.
        List<CoinWallet.CoinItem> coinList = new ArrayList<>();

        if (walletInfo.getCoinList() != null) {
            for (WalletInfo.CoinOption item : walletInfo.getCoinList()) {
                // Copies six fields per option one by one; a field added to CoinOption is not
                // carried over unless it is copied here too.
                CoinWallet.CoinItem coinItem = new CoinWallet.CoinItem();
                coinItem.setAmount(item.getAmount());
                coinItem.setAmountTxt(item.getAmountTxt());
                coinItem.setEnable(item.getEnable());
                coinItem.setPriceId(item.getPriceId());
                coinItem.setType(item.getType());
                coinItem.setMinAmount(item.getMinAmount());
                coinList.add(coinItem);
            }
        }
        coinWallet.setCoinList(coinList);
        // Without user info the available-coin text falls back to the fixed string "200" rather
        // than staying unset.
        if (walletInfo.getUserInfo() == null) {
            coinWallet.setCoinAvailable("200");
        } else {
            coinWallet.setCoinAvailable(walletInfo.getUserInfo().getCoinAvailable());
        }

        return coinWallet;
    }

    @Override
    public FollowStatus requestSign(String code,
                                    String type,
                                    String id,
                                    String amount,
                                    String musicType) {
        // An empty musicType is replaced with "music" before the request, so the repository never
        // receives an empty value for it.
        if (StringUtils.isEmpty(musicType)) {
            musicType = "music";
        }
        user.model.FollowStatus followStatus = repository()
                .adRepository()
                .submitReward(
                        code,
                        type,
                        id,
                        amount,
                        musicType
                );
        // Only the follow-pop and status fields are copied into the returned user.wallet
        // FollowStatus.
        FollowStatus result = new FollowStatus();
        result.setFollowPop(followStatus.getFollowPop());
        result.setStatus(followStatus.getStatus());
        return result;
    }

    @Override
    public InviteInfo parseAdContent(String content) {
        // The clipboard content is uploaded as is; a null reply yields an InviteInfo with no code
        // and no user.
        user.model.InviteInfo info = repository().adRepository().uploadClipboard(content);
        InviteInfo result = new InviteInfo();
        if (info == null) {
            return result;
        }

        result.setInviteCode(info.getInviteCode());
        user.model.InviteInfo.InviteUser inviteUser = info.getInviteUser();
        // The invite user is copied only when present, keeping only nickname and small avatar;
        // otherwise the result's user stays unset.
        if (inviteUser != null) {
            InviteInfo.InviteUser user = new InviteInfo.InviteUser();
            user.setNickname(inviteUser.getNickname());
            user.setAvatarSmall(inviteUser.getAvatarSmall());
            result.setInviteUser(user);
        }
        return result;
    }

    @Override
    public DialogInfo getAdConfig() {
        // Returned directly with no conversion, unlike the other methods.
        return repository().adRepository().sendFirstShareReward();
    }

    @Override
    public void reportAdEvent(String tid,
                              String adId,
                              String sigTs,
                              String proj,
                              String taskType,
                              String sig) {
        // The repository's return value, if any, is discarded.
        repository().adRepository()
                .viewVideoTask(
                        tid,
                        adId,
                        sigTs,
                        proj,
                        taskType,
                        sig
                );
    }
}
