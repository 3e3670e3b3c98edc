/*
 * Supplies privacy, login and extract agreements, each a name and link, from one app-wide
 * singleton. setAgreementJson stores a JSON object; the first getter afterwards parses it into a
 * map, fills all three fields from the privacy, login and extract keys, and drops the JSON so
 * later getters only return fields. Setters write a field directly, but JSON still pending
 * overwrites all three on the next getter call.
 */
package com.albevo.player.v2.common.manager.agreement;

import util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.albevo.player.v2.utils.JsonUtils;

import java.util.Map;

public class AgreementManager {

    private AgreementModel privacyAgreement = null;
    private AgreementModel loginAgreement = null;
    private AgreementModel extractAgreement = null;
    private String agreementJson;

    private static class InstanceHolder {
        private static AgreementManager instance = new AgreementManager();

        static AgreementManager get() {
            return instance;
        }
    }

    public static AgreementManager getInstance() {
        return InstanceHolder.get();
    }

    private void parseAgreements() {
        if (StringUtils.isNotEmpty(agreementJson)) {
            Map<String, AgreementModel> map = JsonUtils.fromJson(agreementJson, new TypeToken<Map<String, AgreementModel>>() {
            }.getType());
            // A key missing from the object sets that agreement to null, e.g. JSON with only a
            // privacy entry leaves login and extract null.
            privacyAgreement = map.get(KEY_PRIVACY);
            loginAgreement = map.get(KEY_LOGIN);
            extractAgreement = map.get(KEY_EXTRACT);
            // Clearing here makes the parse run once per setAgreementJson call.
            agreementJson = null;
        }
    }

    public static final String KEY_AGREEMENT = "agreement";
    public static final String KEY_PRIVACY = "privacy";
    public static final String KEY_LOGIN = "login";
    public static final String KEY_EXTRACT = "extract";

    public AgreementModel getExtractAgreement() {
        parseAgreements();
        return extractAgreement;
    }

    public AgreementModel getLoginAgreement() {
        parseAgreements();
        return loginAgreement;
    }

    public AgreementModel getPrivacyAgreement() {
        parseAgreements();
        return privacyAgreement;
    }

    public void setAgreementJson(String agreementJson) {
        this.agreementJson = agreementJson;
    }

    public void setExtractAgreement(AgreementModel extract) {
        extractAgreement = extract;
    }

    public void setLoginAgreement(AgreementModel login) {
        loginAgreement = login;
    }

    public void setPrivacyAgreement(AgreementModel privacy) {
        privacyAgreement = privacy;
    }
}
