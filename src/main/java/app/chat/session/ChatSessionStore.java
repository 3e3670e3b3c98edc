/*
 * Storage contract for one saved MediaInfo config, one last-session KeyValuePair, and several
 * per-key cached strings and counts. Only saveConfig and saveLastSession mark their argument
 * NonNull, so the other methods may be handed nulls.
 */
package app.chat.session;

import androidx.annotation.NonNull;

import app.media2.KeyValuePair;
import app.media2.MediaInfo;

/**
 * 缓存
 */
public interface ChatSessionStore {

    void saveConfig(@NonNull MediaInfo info);

    KeyValuePair getLastSession();

    void cacheText(String key, String badge);

    void saveLastSession(@NonNull KeyValuePair entity);

    void cacheLink(String key, String link);

    MediaInfo loadConfig();

    void cacheMedia(String key, String coverUrl);

    void clearSession();

    void cacheEntry(String userId, String assistantName, String greeting);

    void updateBadge(String sessionType, int unreadCount);

    void recordIfMissing(String userId, String token);

    void removeEntry(String sessionType, String userId);

    void replaceEntry(String sessionType, String userId);
}
