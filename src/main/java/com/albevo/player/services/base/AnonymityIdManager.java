/*
 * Hands out one anonymous id per device that is kept across calls: when DevicePrefs holds nothing,
 * it builds an id from a random UUID and saves it, and after that it reads the saved value back.
 * The single shared instance is reached through getInstance.
 */
package com.albevo.player.services.base;

import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.util.UUID;

import util.StringUtils;

public class AnonymityIdManager {
    private boolean enabled = false;

    public String getAnonymityId() {
        DevicePrefs devicePrefs = PersistentManager.getInstance().get(DevicePrefs.class);
        String anonymityId = devicePrefs.getAnonymityId();
        if (StringUtils.isEmpty(anonymityId)) {
            // The UUID loses its four hyphens, so the id is the 9-letter prefix plus 32 hex
            // digits, 41 characters in all.
            anonymityId = "anonymity" + UUID.randomUUID().toString().replaceAll("-", "");
            devicePrefs.setAnonymityId(anonymityId);
        }
        return anonymityId;
    }

    private static class InstanceHolder {
        private static final AnonymityIdManager instance = new AnonymityIdManager();

        static AnonymityIdManager getInstance() {
            return instance;
        }
    }

    public static AnonymityIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
