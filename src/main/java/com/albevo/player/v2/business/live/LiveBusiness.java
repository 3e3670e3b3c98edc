/*
 * Supplies the live ignore configuration from a lazily created singleton. It reads a
 * recommend-store room entry under the key "ky_ignore" and converts it, or returns null when there
 * is no entry.
 */
package com.albevo.player.v2.business.live;

import ignore.IgnoreConfig;
import com.lanrenex.domain.BaseDomain;
import config.ConfigEntry;

public class LiveBusiness extends BaseDomain implements LiveIgnoreProvider {
    /**
     * Holder idiom: the instance is created the first time getInstance touches this class.
     */
    private static class InstanceHolder {

        private static LiveBusiness instance = new LiveBusiness();

        static LiveBusiness getInstance() {
            return instance;
        }
    }

    public static LiveBusiness getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public IgnoreConfig getIgnoreConfig(){
        ConfigEntry entry = getRepositories().getRecommendStore().getRecoRoom("ky_ignore");
        if(entry!=null){
            return IgnoreConfig.fromEntry(entry);
        }
        return null;
    }

}
