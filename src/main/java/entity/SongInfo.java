package entity;

/**
 * One song of a scene playlist page (SongListPage): the fields the song sheet business copies
 * into a FeedItem.
 */
public class SongInfo {

    private String id;
    private String title;
    private String image;
    private String album;
    private String duration;
    private String cover;
    private String date;
    private String artistImage;
    private String[] keywords;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getAlbum() {
        return album;
    }

    public String getDuration() {
        return duration;
    }

    public String getCover() {
        return cover;
    }

    public String getDate() {
        return date;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public String[] getKeywords() {
        return keywords;
    }
}
