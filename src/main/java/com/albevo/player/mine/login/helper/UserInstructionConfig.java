/*
 * Holds the process-wide agreement documents (user service, privacy, publish promise and
 * juveniles) as AgreementInfo objects, plus an upgrade flag and an upgrade version string.
 * setInstructionJson keeps the raw JSON twice: a pending copy and a backup copy. The first getter
 * or hasUpdate call after that parses the pending copy and clears it, while getBackupJson keeps
 * returning the backup. hasUpdate compares a freshly received map of agreements against the parsed
 * ones by version number. The setters overwrite single agreements until the next JSON is parsed.
 */
package com.albevo.player.mine.login.helper;

import util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.albevo.player.mine.login.business.model.AgreementInfo;
import com.albevo.player.v2.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class UserInstructionConfig {

    public static final String INSTRUCTION_KEY = "user_instruction_v2";

    public static final String INSTRUCTION_BACKUP_KEY = "user_instruction_backup_v2";

    public static final String INSTRUCTION_NEED_UPGRADE_KEY = "user_instruction_need_upgrade_v2";

    public static final String USER_SERVICE_KEY = "user_service";

    public static final String PRIVACY_PROTECTED_KEY = "privacy_protected";

    public static final String PUBLISH_PROMISE_KEY = "publish_promise";

    public static final String JUVENILES_PROTECTED_KEY = "juveniles_protected";

    private boolean upgradeNeeded;
    private String upgradeVersion;
    private AgreementInfo privacyProtected = null;
    private AgreementInfo publishPromise = null;
    private AgreementInfo userService = null;
    private AgreementInfo juvenilesProtected = null;

    private String backupJson;
    private String pendingJson;

    // 延迟解析：有待解析的json时才解析，解析后清空
    private void parseInstructions() {
        // A null or empty pending text skips parsing and keeps the current fields, including any
        // values put there through the setters.
        if (StringUtils.isNotEmpty(pendingJson)) {
            Type type = new TypeToken<Map<String, AgreementInfo>>() {
            }.getType();
            Map<String, AgreementInfo> map = (Map<String, AgreementInfo>) JsonUtils.fromJson(pendingJson, type);
            // All four fields are reassigned, so a key missing from the JSON resets that agreement
            // to null instead of keeping an earlier value.
            userService = map.get(USER_SERVICE_KEY);
            privacyProtected = map.get(PRIVACY_PROTECTED_KEY);
            publishPromise = map.get(PUBLISH_PROMISE_KEY);
            juvenilesProtected = map.get(JUVENILES_PROTECTED_KEY);
            // Clearing the pending text means each setInstructionJson call is parsed at most once.
            // The backup copy keeps the text after that.
            pendingJson = null;
        }
    }

    public AgreementInfo getJuvenilesProtected() {
        parseInstructions();
        return juvenilesProtected;
    }

    public AgreementInfo getPrivacyProtected() {
        parseInstructions();
        return privacyProtected;
    }

    public AgreementInfo getPublishPromise() {
        parseInstructions();
        return publishPromise;
    }

    public AgreementInfo getUserService() {
        parseInstructions();
        return userService;
    }

    /**
     * Nothing is parsed here. The new text replaces all four agreements at the next getter or
     * hasUpdate call, overriding anything set through the setters in between.
     */
    public void setInstructionJson(String json) {
        pendingJson = json;
        backupJson = json;
    }

    /**
     * Returns true when any agreement in the given map has a strictly higher version than the
     * stored one. Example: stored privacy version 3 and incoming version 4 gives true, while
     * incoming version 3 gives false. A key missing from the incoming map never counts as an
     * update. The locals below shadow the fields, and the this.-qualified values are the stored
     * ones.
     */
    public boolean hasUpdate(HashMap<String, AgreementInfo> instructionHashMap) {
        parseInstructions();
        AgreementInfo userService = instructionHashMap.get(USER_SERVICE_KEY);
        AgreementInfo privacyProtected = instructionHashMap.get(PRIVACY_PROTECTED_KEY);
        AgreementInfo publishPromise = instructionHashMap.get(PUBLISH_PROMISE_KEY);
        AgreementInfo juvenilesProtected = instructionHashMap.get(JUVENILES_PROTECTED_KEY);
        AgreementInfo thisServiceInfo = this.userService;
        AgreementInfo thisPrivacyProtectedInfo = this.privacyProtected;
        AgreementInfo thisPublishPromiseInfo = this.publishPromise;
        AgreementInfo thisJuvenilesProtectedInfo = this.juvenilesProtected;
        // A missing stored agreement counts as version 0, so any incoming agreement with a version
        // above 0 is reported as an update.
        int thisServiceInfoVersion = (thisServiceInfo == null ? 0 : thisServiceInfo.getVersion());
        int thisPrivacyProtectedVersion = (thisPrivacyProtectedInfo == null ? 0 : thisPrivacyProtectedInfo.getVersion());
        int thisPublishPromiseVersion = (thisPublishPromiseInfo == null ? 0 : thisPublishPromiseInfo.getVersion());
        int thisJuvenilesProtectedVersion = (thisJuvenilesProtectedInfo == null ? 0 : thisJuvenilesProtectedInfo.getVersion());
        boolean serviceUpdate = userService != null && userService.getVersion() > thisServiceInfoVersion;
        boolean privacyUpdate = privacyProtected != null && privacyProtected.getVersion() > thisPrivacyProtectedVersion;
        boolean publishUpdate = publishPromise != null && publishPromise.getVersion() > thisPublishPromiseVersion;
        boolean juvenilesUpdate = juvenilesProtected != null && juvenilesProtected.getVersion() > thisJuvenilesProtectedVersion;
        return serviceUpdate || privacyUpdate || publishUpdate || juvenilesUpdate;
    }

    public static UserInstructionConfig getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does once, on
     * the first getInstance call.
     */
    private static class SingletonHolder {
        private static UserInstructionConfig INSTANCE = new UserInstructionConfig();

        static UserInstructionConfig getInstance() {
            return INSTANCE;
        }
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public String getBackupJson() {
        return backupJson;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    public void setUpgradeNeeded(boolean upgradeNeeded) {
        this.upgradeNeeded = upgradeNeeded;
    }

    public boolean isUpgradeNeeded() {
        return upgradeNeeded;
    }

    public void setJuvenilesProtected(AgreementInfo juvenilesProtected) {
        this.juvenilesProtected = juvenilesProtected;
    }

    public void setPrivacyProtected(AgreementInfo privacyProtected) {
        this.privacyProtected = privacyProtected;
    }

    public void setPublishPromise(AgreementInfo publishPromise) {
        this.publishPromise = publishPromise;
    }

    public void setUserService(AgreementInfo userService) {
        this.userService = userService;
    }
}
