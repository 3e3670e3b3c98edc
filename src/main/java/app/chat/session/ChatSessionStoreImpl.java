/*
 * Implements the session store on the user DAO reached through the inherited getDatabase(). The
 * config and last-session writes first call both DAO clear methods and then insert one fresh
 * entity. The read methods build a new result object and leave it unfilled when the DAO returns
 * null, so callers never receive null. The remaining methods each pass their arguments straight to
 * one DAO call, in the same order.
 */
package app.chat.session;

import androidx.annotation.NonNull;

import app.media2.KeyValuePair;
import app.media2.MediaInfo;

import com.lanrenex.domain.BaseDomain;

import user.db.UserAccount;
import user.db.UserVisitor;

public class ChatSessionStoreImpl extends BaseDomain
        implements ChatSessionStore {

    /**
     * Fields are paired by position, not by name: MediaInfo name goes to uid, url to name, cover
     * to avatar, and so on. loadConfig applies exactly the reverse pairs, so a change on one side
     * must be mirrored on the other or values come back in the wrong fields.
     */
    @Override
    public void saveConfig(@NonNull MediaInfo cfg) {
        // Both clear calls run before the insert, the same pair that saveLastSession and
        // clearSession use.
        getDatabase().userDao().clearAccount();
        getDatabase().userDao().clearAccountCache();
        UserAccount entity = new UserAccount();
        entity.setUid(cfg.getName());
        entity.setName(cfg.getUrl());
        entity.setAvatar(cfg.getCover());
        entity.setGender(cfg.getArtist());
        entity.setCity(cfg.getAlbum());
        entity.setAge(cfg.getType());
        entity.setAccessToken(cfg.getTitle());
        entity.setRefreshToken(cfg.getPath());
        entity.setOldUser(cfg.isEnabled());
        entity.setBirthday(cfg.getExtra());
        entity.setMobile(cfg.getSubtitle());
        entity.setRegisterTime(cfg.getDuration());
        getDatabase().userDao().saveAccountInfo(entity);
    }

    /**
     * Returns a new KeyValuePair on every call. When the DAO finds no row, its key and value are
     * simply never set, so callers should check the key, not the reference.
     */
    @Override
    public KeyValuePair getLastSession() {
        UserVisitor visitor = getDatabase().userDao().getAccountWallet();
        KeyValuePair kv = new KeyValuePair();
        if (null != visitor) {
            kv.setValue(visitor.getToken());
            kv.setKey(visitor.getUid());
        }
        return kv;
    }

    /**
     * Inserts only when countValue reports zero or fewer rows for this uid and token pair, so
     * repeating the call with the same pair does nothing. Unlike saveLastSession, it calls only
     * clearAccountCache and not clearAccount.
     */
    @Override
    public void recordIfMissing(String uid, String token) {
        if (getDatabase().userDao().countValue(uid, token) <= 0) {
            getDatabase().userDao().clearAccountCache();
            UserVisitor entity = new UserVisitor();
            entity.setUid(uid);
            entity.setToken(token);
            getDatabase().userDao().saveAccountWallet(entity);
        }
    }

    /**
     * Always replaces rather than checking for a duplicate. The key goes to uid and the value to
     * token, matching the pairing that getLastSession reads back.
     */
    @Override
    public void saveLastSession(@NonNull KeyValuePair entity) {
        getDatabase().userDao().clearAccount();
        getDatabase().userDao().clearAccountCache();
        UserVisitor visitor = new UserVisitor();
        visitor.setToken(entity.getValue());
        visitor.setUid(entity.getKey());
        getDatabase().userDao().saveAccountWallet(visitor);
    }

    /**
     * Mirror of saveConfig. When no account row exists, the returned MediaInfo has none of its
     * fields set.
     */
    @Override
    public MediaInfo loadConfig() {
        UserAccount entity = getDatabase().userDao().getAccountInfo();
        MediaInfo cfg = new MediaInfo();
        if (null != entity) {
            cfg.setName(entity.getUid());
            cfg.setUrl(entity.getName());
            cfg.setCover(entity.getAvatar());
            cfg.setArtist(entity.getGender());
            cfg.setAlbum(entity.getCity());
            cfg.setType(entity.getAge());
            cfg.setTitle(entity.getAccessToken());
            cfg.setPath(entity.getRefreshToken());
            cfg.setEnabled(entity.isOldUser());
            cfg.setExtra(entity.getBirthday());
            cfg.setSubtitle(entity.getMobile());
            cfg.setDuration(entity.getRegisterTime());
        }
        return cfg;
    }

    @Override
    public void clearSession() {
        getDatabase().userDao().clearAccount();
        getDatabase().userDao().clearAccountCache();
    }

    /**
     * This and the methods below are single DAO calls. Arguments are forwarded unchanged and in
     * order with no null or range checks, so count may be any int, including negatives.
     */
    @Override
    public void updateBadge(String sid, int count) {
        getDatabase().userDao().putIntValue(sid, count);
    }

    @Override
    public void cacheText(String sid, String text) {
        getDatabase().userDao().putExtraValue(sid, text);
    }

    @Override
    public void cacheLink(String sid, String url) {
        getDatabase().userDao().putCacheEntry(sid, url);
    }

    @Override
    public void cacheMedia(String link, String mediaUrl) {
        getDatabase().userDao().putStringValue(link, mediaUrl);
    }

    /**
     * The interface's userId, assistantName and greeting arrive here as sid, link and text, and go
     * to putAccountEntry in that order.
     */
    @Override
    public void cacheEntry(String sid, String link, String text) {
        getDatabase().userDao().putAccountEntry(sid, link, text);
    }

    /**
     * The interface's sessionType and userId arrive here as sid and uid and are handed to
     * putSecret as they are.
     */
    @Override
    public void removeEntry(String sid, String uid) {
        getDatabase().userDao().putSecret(sid, uid);
    }

    @Override
    public void replaceEntry(String sid, String uid) {
        getDatabase().userDao().putToken(sid, uid);
    }
}
