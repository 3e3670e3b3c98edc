/*
 * Holds one fetched ad together with the slot it was requested for, and exposes it through the
 * AdEntry interface. Slot, source name, ad id, receive time and the bidable and scalable flags are
 * fixed at construction. The payload, ecpm, bid hash and the loaded, expired and consumed flags
 * are public and are set later by callers. Subclasses must implement onDestroy.
 */
package ad;

import elralin.AdEntry;

import androidx.annotation.Nullable;

import ad.model.AdConfig;


import org.json.JSONObject;

public abstract class AdItem<T> implements AdEntry<T> {

    public final ad.model.AdItem slot;
    public final String sourceName, adId;
    public final long timestamp;
    public final boolean bidable, scalable;

    public boolean expired, loaded, consumed;
    public float ecpm;
    public String bidHash;
    public T data;
    public JSONObject extras;

    /**
     * Leaves ecpm at 0, data null and every mutable flag false, so getPrice returns 0 and isValid
     * returns false until a caller fills them in.
     */
    public AdItem(ad.model.AdItem container, String sourceName, String adId, boolean bidable, JSONObject extras, long receiveTime, boolean scalable) {
        this.slot = container;
        this.adId = adId;
        this.sourceName = sourceName;
        this.timestamp = receiveTime;
        this.scalable = scalable;
        this.bidable = bidable;
        this.extras = extras;
    }

    @Override
    public float getPrice() {
        // With scalable set, an ecpm of 10 and a slot coefficient of 1.5 give 15; otherwise the
        // raw ecpm of 10 is returned.
        return scalable ? ecpm * slot.getPriceCoefficient() : ecpm;
    }

    @Override
    public AdConfig getSource() {
        return null;
    }

    @Nullable
    @Override
    public T getContent() {
        return data;
    }

    public T getAd() {
        return data;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public String getAdTitle() {
        return sourceName;
    }

    /**
     * 返回广告对应的广告位信息
     * @return AdContainer
     */
    @Override
    public ad.model.AdItem getCreative() {
        return slot;
    }

    /**
     * 广告是否有效且是否可用
     * @return boolean
     */
    @Override
    public boolean isValid() {
        return loaded;
    }

    /**
     * 广告是否已过期
     * @return boolean
     */
    @Override
    public boolean isExpired() {
        return bidable;
    }

    @Override
    public void setContent(T data) {
        this.data = data;
    }

    @Override
    public boolean isShown() {
        return scalable;
    }

    @Override
    public void setShown(boolean shown) {
        this.consumed = shown;
    }

    @Override
    public JSONObject getExtras() {
        return extras;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public abstract void onDestroy();
}
