/*
 * Carries parsed lyric lines together with the cache key they were loaded under. CacheKey compares
 * by URL only. Its refresh helpers replace a holder's key only when the new key is non-null and
 * not equal to the one already held.
 */
package com.albevo.player.v2.business.lyrics.model;

import androidx.annotation.NonNull;

import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.ValueHolder;

import java.util.List;
import java.util.Objects;

public class LyricsResult {
    List<LyricLine> lines;

    CacheKey key;

    public CacheKey getKey() {
        return key;
    }

    public void setKey(CacheKey key) {
        this.key = key;
    }

    public static class CacheKey {
        String url;

        public CacheKey(String lrcUrl) {
            this.url = lrcUrl;
        }

        /**
         * Applies the refreshKey rule to the key stored on a music item. A held key for URL a is
         * replaced by a new key for URL b, while a new key for URL a leaves the old instance in
         * place.
         */
        public static void refreshMediaKey(@NonNull MusicItem keyObjWarp, CacheKey key) {
            if (key != null && !key.matches(keyObjWarp.getLrcWithCacheKey())) {
                new StringBuilder().append("lrcCacheKey is not same ,Update ").append(" key:").append(key);
                keyObjWarp.setLrcWithCacheKey(key);
            } else {
                new StringBuilder().append("lrcCacheKey is same ,Not Update ").append(" key:").append(key);
            }
        }

        public static void refreshKey(@NonNull ValueHolder<CacheKey> keyObjWarp, CacheKey key) {
            if (key != null && !key.matches(keyObjWarp.getValue())) {
                new StringBuilder().append("lrcCacheKey is not same ,Update ").append(" key:").append(key);
                keyObjWarp.setValue(key);
            } else {
                new StringBuilder().append("lrcCacheKey is same ,Not Update ").append(" key:").append(key);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LyricsResult.CacheKey cacheKey = (LyricsResult.CacheKey) o;
            return Objects.equals(url, cacheKey.url);
        }

        public String getUrl() {
            return url;
        }

        /**
         * False on null; otherwise true exactly when the URLs are equal, since equal URLs also
         * give equal hashCode values.
         */
        public boolean matches(CacheKey key) {
            if (key == null) {
                return false;
            }
            return this.equals(key) && this.hashCode() == key.hashCode();
        }

        @Override
        public int hashCode() {
            return Objects.hash(url);
        }
    }

    public List<LyricLine> getLines() {
        return lines;
    }

    /**
     * Returns this, so loadLyrics can assign the call's result back to its model variable.
     */
    public LyricsResult setLines(List<LyricLine> lines) {
        this.lines = lines;
        return this;
    }


}
