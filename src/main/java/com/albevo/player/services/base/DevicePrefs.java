/*
 * Typed getters and setters over a preference store named "devices", with one key for each
 * identifier: the OAID, the um_oaid value, the anonymity id and the ky union id. Every getter
 * defaults to an empty string. AnonymityIdManager, KyIdManager and DeviceInfo treat that empty
 * value as meaning nothing has been stored yet.
 */
package com.albevo.player.services.base;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

public class DevicePrefs extends AbsSpPersistent {
    private static final String prefsName = "devices";

    @Override
    protected String getSpName() {
        return prefsName;
    }

    private static final String oaidKey = "oaid";

    private static final String umOaidKey = "um_oaid";

    private static final String anonymityIdKey = "anonymity_id";

    private static final String kyUnionIdKey = "ky_union_id";

    public String getAnonymityId() {
        return getString(anonymityIdKey, "");
    }

    public String getKyUnionId() {
        return getString(kyUnionIdKey, "");
    }

    public String getOaid() {
        return getString(oaidKey, "");
    }

    public String getUmOaid() {
        return getString(umOaidKey, "");
    }

    public void setAnonymityId(String anonymityId) {
        putString(anonymityIdKey, anonymityId);
    }

    public void setKyUnionId(String kyUnionId) {
        putString(kyUnionIdKey, kyUnionId);
    }

    public void setOaid(String oaid) {
        putString(oaidKey, oaid);
    }

    public void setUmOaid(String umOaid) {
        putString(umOaidKey, umOaid);
    }
}
