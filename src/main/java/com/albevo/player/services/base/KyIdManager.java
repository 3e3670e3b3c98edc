/*
 * Creates a union id with a "ky" prefix and a random UUID on the first request and saves it in
 * DevicePrefs; later requests return the saved value. The shared instance is built by the nested
 * holder class when getInstance is first called.
 */
package com.albevo.player.services.base;

import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.util.UUID;

import util.StringUtils;

public class KyIdManager {

    public String getKyId() {
        DevicePrefs devicePrefs = PersistentManager.getInstance().get(DevicePrefs.class);
        String kyUnionId = devicePrefs.getKyUnionId();
        if (StringUtils.isEmpty(kyUnionId)) {
            // The four hyphens are removed, giving "ky" plus 32 hex digits, 34 characters in all.
            kyUnionId = "ky" + UUID.randomUUID().toString().replaceAll("-", "");
            devicePrefs.setKyUnionId(kyUnionId);
        }
        return kyUnionId;
    }

    private static class InstanceHolder {
        private static final KyIdManager instance = new KyIdManager();

        static KyIdManager getInstance() {
            return instance;
        }
    }

    public static KyIdManager getInstance() {
        return InstanceHolder.getInstance();
    }
}
