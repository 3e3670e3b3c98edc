/*
 * Keeps the single in-process account in two fields: a MediaInfo whose fields carry the account
 * data and a KeyValuePair with the third-party id and token. Getters read those fields and return
 * empty values when no session exists. Profile setters change the session only when it has a user
 * id and access token, then pass the value to the account domain reached through DomainFacade.
 * setSession and setThirdPartySession each clear the other field before persisting, while the load
 * methods replace one field from the domain's stored copy.
 */
package com.albevo.player.accountmodel;

import com.lanrenex.domain.DomainFacade;

import app.media2.KeyValuePair;
import app.media2.MediaInfo;
import util.StringUtils;

import androidx.annotation.NonNull;

public class AccountInfoImpl implements AccountInfo {
    /**
     * Account data mapped onto MediaInfo: name is the user id, title the access token, path the
     * refresh token, and the other fields hold the profile values the getters show.
     */
    private MediaInfo session;
    /**
     * Key is the third-party id, value its token.
     */
    private KeyValuePair thirdPartySession;

    /**
     * A session counts only when both its user id (name) and access token (title) are non-empty;
     * every profile setter relies on this check.
     */
    private boolean hasSession() {
        // Read once: a log-out on a worker may clear the field between the checks.
        MediaInfo current = session;
        if (current == null) {
            return false;
        }
        return StringUtils.isNotEmpty(current.getName()) && StringUtils.isNotEmpty(current.getTitle());
    }

    /**
     * Same rule for the pair: both the id and the token must be non-empty.
     */
    private boolean hasThirdPartySession() {
        if (thirdPartySession == null) {
            return false;
        }
        return StringUtils.isNotEmpty(thirdPartySession.getKey()) && StringUtils.isNotEmpty(thirdPartySession.getValue());
    }

    @Override
    public String getUserId() {
        return session == null ? "" : session.getName();
    }

    @Override
    public void setPhone(String phone) {
        // Without a usable session the call does nothing, either in memory or in the domain.
        if (hasSession()) {
            session.setSubtitle(phone);
            DomainFacade.getInstance().getDomains().getAccountDomain().cacheLink(session.getName(), phone);
        }
    }

    @Override
    public String getAvatar() {
        return session == null ? "" : session.getCover();
    }

    @Override
    public long getRegisterTime() {
        return session == null ? 0L : session.getDuration();
    }

    @Override
    public String getNickname() {
        return session == null ? "" : session.getUrl();
    }

    @Override
    public int getAge() {
        return session == null ? 0 : session.getType();
    }

    @Override
    public String getCity() {
        return session == null ? "" : session.getAlbum();
    }

    @Override
    public boolean isVerified() {
        return session != null && session.isEnabled();
    }

    @Override
    public void setSession(@NonNull MediaInfo session) {
        this.session = session;
        this.thirdPartySession = null;
        // Switching to a normal session drops any third-party pair in memory before the new
        // session is saved.
        DomainFacade.getInstance().getDomains().getAccountDomain().saveConfig(session);
    }

    @Override
    public void setNickname(String nickname) {
        if (hasSession()) {
            session.setUrl(nickname);
            DomainFacade.getInstance().getDomains().getAccountDomain().cacheText(session.getName(), nickname);
        }
    }

    @Override
    public String getPhone() {
        return session == null ? "" : session.getSubtitle();
    }

    @Override
    public void setAge(int age) {
        if (hasSession()) {
            session.setType(age);
            DomainFacade.getInstance().getDomains().getAccountDomain().updateBadge(session.getName(), age);
        }
    }

    @Override
    public String getThirdPartyId() {
        return thirdPartySession == null ? "" : thirdPartySession.getKey();
    }

    @Override
    public String getBirthday() {
        return session == null ? "" : session.getExtra();
    }

    @Override
    public void setCity(String city) {
        if (hasSession()) {
            session.setAlbum(city);
            DomainFacade.getInstance().getDomains().getAccountDomain().removeEntry(session.getName(), city);
        }
    }

    @Override
    public String getGender() {
        return session == null ? "" : session.getArtist();
    }

    /**
     * The normal session wins when both exist. Example: name "u1" with an empty title fails
     * hasSession, so a pair with both id and token gives TYPE_THIRD_PARTY.
     */
    @Override
    public int getLoginType() {
        if (hasSession()) {
            return LoginType.TYPE_NORMAL;
        } else if (hasThirdPartySession()) {
            return LoginType.TYPE_THIRD_PARTY;
        } else {
            return LoginType.TYPE_NONE;
        }
    }

    @Override
    public void setAvatar(String avatar) {
        if (hasSession()) {
            session.setCover(avatar);
            DomainFacade.getInstance().getDomains().getAccountDomain().cacheMedia(session.getName(), avatar);
        }
    }

    @Override
    public void setGender(String gender) {
        if (hasSession()) {
            session.setArtist(gender);
            DomainFacade.getInstance().getDomains().getAccountDomain().replaceEntry(session.getName(), gender);
        }
    }

    @Override
    public String getAccessToken() {
        return session == null ? "" : session.getTitle();
    }

    @Override
    public String getRefreshToken() {
        return session == null ? "" : session.getPath();
    }

    /**
     * The in-memory session changes only if one exists, but the domain cache receives the three
     * values in every case.
     */
    @Override
    public void updateAccount(String userId, String accessToken, String refreshToken) {
        if (session != null) {
            session.setName(userId);
            session.setTitle(accessToken);
            session.setPath(refreshToken);
        }
        DomainFacade.getInstance().getDomains().getAccountDomain().cacheEntry(userId, accessToken, refreshToken);
    }

    /**
     * Creates the pair on first use and overwrites id and token in place; unlike
     * setThirdPartySession, it leaves the normal session untouched.
     */
    @Override
    public void setThirdPartyAccount(String id, String token) {
        if (thirdPartySession == null) {
            thirdPartySession = new KeyValuePair();
        }
        thirdPartySession.setKey(id);
        thirdPartySession.setValue(token);
        DomainFacade.getInstance().getDomains().getAccountDomain().recordIfMissing(id, token);
    }

    @Override
    public void setThirdPartySession(@NonNull KeyValuePair keyValuePair) {
        // Cleared first so that getLoginType reports the third-party login.
        this.session = null;
        this.thirdPartySession = keyValuePair;
        DomainFacade.getInstance().getDomains().getAccountDomain().saveLastSession(keyValuePair);
    }

    /**
     * Only the normal session is cleared; a third-party pair stays, so getLoginType may then
     * return TYPE_THIRD_PARTY.
     */
    @Override
    public void clearSession() {
        session = null;
        DomainFacade.getInstance().getDomains().getAccountDomain().clearSession();
    }

    @Override
    public String getThirdPartyToken() {
        return thirdPartySession == null ? "" : thirdPartySession.getValue();
    }

    /**
     * InstanceHolder creates the instance on the first call, and Java class initialization makes
     * that creation thread-safe.
     */
    public static AccountInfoImpl getInstance() {
        return AccountInfoImpl.InstanceHolder.INSTANCE;
    }

    /**
     * Replaces the in-memory session with the domain's saved one and leaves the third-party pair
     * as it is.
     */
    @Override
    public void loadSession() {
        session = DomainFacade.getInstance().getDomains().getAccountDomain().loadConfig();
    }

    @Override
    public void loadThirdPartySession() {
        thirdPartySession = DomainFacade.getInstance().getDomains().getAccountDomain().getLastSession();
    }

    private static class InstanceHolder {
        private static final AccountInfoImpl INSTANCE = new AccountInfoImpl();
    }
}
