/*
 * Contract for one ad entry covering ids and title, config and creative, JSON extras, price,
 * timestamp, validity and expiry, a shown flag, and optional typed content that may be null.
 */
package elralin;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import ad.model.AdConfig;
import ad.model.AdItem;

/**
 * 广告投放实体
 */
public interface AdEntry<T> {

    String getAdId();

    String getAdTitle();

    /**
     * Ad Configuration
     */
    AdConfig getSource();

    AdItem getCreative();

    JSONObject getExtras();

    boolean isValid();

    boolean isExpired();

    @Nullable
    T getContent();

    float getPrice();

    long getTimestamp();

    boolean isShown();

    void setShown(boolean shown);

    void setContent(T object);

    void onDestroy();
}
