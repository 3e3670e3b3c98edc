package app.model.sing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The top pop-ups the server (or the app) queues on the main page, shown in groups by sort value.
 */
public class CommonTopPopModel {

    private List<PopItem> items;

    public List<PopItem> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public void setItems(List<PopItem> items) {
        this.items = items;
    }

    public static List<PopItem> newPopList() {
        return new ArrayList<>();
    }

    /**
     * One pop-up. State: 0 pending, 1 showing, 2 waiting out its delay, 3 dismissed.
     */
    public static class PopItem {
        private String name;
        private Integer sort;
        private Integer waitSeconds;
        /** Delay before showing, in milliseconds. */
        private long delay;
        /** How long the pop-up stays, in milliseconds; 0 or less keeps it until closed. */
        private int duration;
        /** When the pop-up stops being shown, in epoch milliseconds; 0 for never. */
        private long expireTime;
        private String title;
        private String titleHtml;
        private String description;
        private String descriptionHtml;
        private String iconUrl;
        private Integer iconRes;
        private PopButton button;
        private PopTrack track;
        private String trackParams;
        private transient int state;
        private transient long startTime;

        public PopItem(String name) {
            this.name = name;
        }

        public static void sortPops(List<PopItem> pops) {
            Collections.sort(pops, (a, b) -> Integer.compare(
                    a.sort == null ? 0 : a.sort, b.sort == null ? 0 : b.sort));
        }

        public String getName() {
            return name;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public Integer getWaitSeconds() {
            return waitSeconds;
        }

        public long getDelay() {
            return delay;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        /** How long this pop-up has been waiting out its delay, in milliseconds. */
        public long getDelayLimit() {
            return startTime > 0 ? System.currentTimeMillis() - startTime : 0;
        }

        public int getDuration() {
            return duration;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isEnabled() {
            return state == 0;
        }

        public boolean isWaiting() {
            return state == 2;
        }

        public boolean isDismissed() {
            return state == 3;
        }

        public boolean isExpired() {
            return state == 3 || (expireTime > 0 && System.currentTimeMillis() > expireTime);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleHtml() {
            return titleHtml;
        }

        public String getDescription() {
            return description;
        }

        /** The text under the title (shown as the description). */
        public void setContent(String content) {
            this.description = content;
        }

        public String getDescriptionHtml() {
            return descriptionHtml;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public Integer getIconRes() {
            return iconRes;
        }

        public void setIcon(int iconRes) {
            this.iconRes = iconRes;
        }

        public PopButton getButton() {
            return button;
        }

        public void setButton(PopButton button) {
            this.button = button;
        }

        public PopTrack getTrack() {
            return track;
        }

        public void setTrack(PopTrack track) {
            this.track = track;
        }

        public String getTrackParams() {
            return trackParams;
        }
    }

    public static class PopButton {
        private String text;
        private String url;
        private String iconUrl;

        public PopButton(String text, String url, String iconUrl) {
            this.text = text;
            this.url = url;
            this.iconUrl = iconUrl;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    /** Tracking of a pop-up: the page it belongs to (trackId) and the element name (trackType). */
    public static class PopTrack {
        private String trackId;
        private String trackType;

        public PopTrack(String trackId, String trackType) {
            this.trackId = trackId;
            this.trackType = trackType;
        }

        public String getTrackId() {
            return trackId;
        }

        public String getTrackType() {
            return trackType;
        }
    }
}
