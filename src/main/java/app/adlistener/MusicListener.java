package app.adlistener;

import ad.loader.AdLoadListener;
import ad.reward.RewardWrapper;

/**
 * Fixes the loaded type to RewardWrapper for reward video, full screen and mix ads.
 */
public interface MusicListener extends AdLoadListener<RewardWrapper<?>> {

}
