/*
 * Mutable bean describing one media item: text metadata, a cover, a location given as url or path,
 * a duration, a type and an enabled flag. It has no logic or validation, and each of its twelve
 * fields is read and written only through a plain getter and setter.
 */
package app.media2;

public class MediaInfo {

    private String title;
    /**
     * Defaults to 0 until setType is called; what each value means is not defined here.
     */
    private int type;
    private String cover;
    private String extra;
    private String album;
    private String artist;
    private String subtitle;
    /**
     * Url and path are stored independently; nothing here requires either one or keeps the two
     * consistent.
     */
    private String url;
    private String path;
    /**
     * Held as a long with no unit fixed here, and 0 when never set.
     */
    private long duration;
    private String name;
    /**
     * Defaults to false, so a newly built item reads as disabled until setEnabled(true) is called.
     */
    private boolean enabled;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getCover() {
        return cover;
    }

    public String getExtra() {
        return extra;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }
}
