/*
 * Holds the material of one feed ad for display, as public fields plus getters and setters.
 * parseFeedAd fills only the live-room data from a TTFeedAd's media extra info: the image URL,
 * live flag, author name and avatar, and watch count. Callers set every other field through the
 * setters. Failures while parsing are caught and logged, leaving whatever was set before the
 * failure.
 */
package ad.model;

import android.graphics.Bitmap;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.albevo.combine.utils.AdLogger;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import util.ListUtils;

public class FeedAdInfo {

    public int duration;
    public String tag;
    public String brand;
    public int adType;
    public int watchCount;
    public boolean live;

    public String title;
    public Bitmap icon;
    public String iconUrl;
    public String authorName;
    public String authorAvatar;
    public String actionText;
    public String description;

    public String imageUrl;
    public List<String> imageUrls;
    /**
     * adView is held by reference, so this object keeps the view reachable until setAdView(null)
     * is called.
     */
    public View adView;


    /**
     * Does nothing when the extra info map is null or when pro_type is absent or not 2.
     */
    public void parseFeedAd(TTFeedAd ad) {
        try {
            Map<String, Object> mediaExtraInfo = ad.getMediaExtraInfo();
            if (mediaExtraInfo == null) {
                return;
            }
            // A pro_type value of any other boxed type makes this cast throw ClassCastException,
            // which the catch below logs.
            Integer proType = (Integer) mediaExtraInfo.get("pro_type");
            // pro_type 2 marks a live-room ad
            if (proType != null && proType == 2) {
                List<TTImage> imageList = ad.getImageList();
                // When this list check fails, imageUrl keeps its earlier value.
                if (ListUtils.isNotEmpty(imageList)) {
                    setImageUrl(imageList.get(0).getImageUrl());
                }

                JSONObject liveRoom = (JSONObject) mediaExtraInfo.get("live_room");
                // live is set before the null check, so a live ad without live_room details still
                // reports isLive true but has no author data.
                setLive(true);
                if (liveRoom == null) {
                    return;
                }
                // getString and getInt throw JSONException on a missing key, and fields set before
                // the throw stay set; for example, a missing avatar_url keeps authorName but
                // leaves watchCount unset.
                setAuthorName(liveRoom.getString("author_nickname"));
                setAuthorAvatar(liveRoom.getString("avatar_url"));
                setWatchCount(liveRoom.getInt("watch_count"));
            }
        } catch (Exception e) {
            // getMessage can be null, giving a log line that ends in null; the exception is not
            // rethrown, so callers cannot tell that parsing failed.
            AdLogger.log("handle feed ad failed:" + e.getMessage());
        }
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public int getDuration() {
        return duration;
    }

    public String getBrand() {
        return brand;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getTag() {
        return tag;
    }

    public String getActionText() {
        return actionText;
    }

    public String getDescription() {
        return description;
    }

    public int getAdType() {
        return adType;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    // The names the task page's ad slots read the material by.

    public String getBrandLogo() {
        // Returns the same value as getIconUrl; getSinglePic and getMultiPics likewise mirror
        // imageUrl and imageUrls.
        return iconUrl;
    }

    public String getSinglePic() {
        return imageUrl;
    }

    public List<String> getMultiPics() {
        return imageUrls;
    }

    public View getAdView() {
        return adView;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public boolean isLive() {
        return live;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
