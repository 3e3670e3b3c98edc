/*
 * Looks up the reward card's cached description by owner title and layout id. It then drops
 * unusable entries and tells the RewardView either to show what remains or to hide the card.
 */
package com.cmcm.cmgame.card.reward;

import android.text.TextUtils;

import com.cmcm.cmgame.router.UriRouter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.gamedata.cache.CubeDataCache;
import com.cmcm.cmgame.utils.CollectionUtils;

import brimevex.BrimeVexPresenter;

import java.util.Iterator;
import java.util.List;

public class RewardPresenter extends BrimeVexPresenter<RewardView> {

  RewardPresenter(RewardView target) {
    super(target);
  }

  /**
   * Removes entries through the iterator, so the list is edited in place without a concurrent
   * modification error; it can end up empty.
   */
  private void removeInvalid(List<RewardCardDescInfo.Data> data) {
    Iterator<RewardCardDescInfo.Data> iterator = data.iterator();
    while (iterator.hasNext()) {
      if (!isValid(iterator.next())) {
        iterator.remove();
      }
    }
  }

  /**
   * An entry needs a non-empty name and icon, plus a target that UriRouter says it can open.
   */
  private boolean isValid(RewardCardDescInfo.Data data) {
    if (TextUtils.isEmpty(data.getName())) return false;
    if (TextUtils.isEmpty(data.getIcon())) return false;
    if (!UriRouter.canHandle(data.getTarget())) return false;
    return true;
  }

  @Override
  public void bindLayout(CubeLayoutInfo info, int position) {
    // The cast assumes the cache stores a RewardCardDescInfo under this title and id pair.
    RewardCardDescInfo cardDescInfo = (RewardCardDescInfo) CubeDataCache.getInstance().getDescInfo(getOwnerTitle(), info.getId());
    if (cardDescInfo == null || CollectionUtils.isEmpty(cardDescInfo.getData())) {
      // 对于没有数据的情况，将View的可见设置为false，避免显示一个空布局
      getTarget().hideReward();
      return;
    }
    List<RewardCardDescInfo.Data> data = cardDescInfo.getData();
    // Example: three entries where one has no icon leaves two to show; if none pass, the empty
    // list reaches showRewards, which hides the card.
    removeInvalid(data);
    getTarget().showRewards(data);
  }
}
