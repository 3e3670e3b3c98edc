package app.datasource.model;

/**
 * A song sheet as the server sends it. privacy "0" means visible.
 */
public class PlaylistInfo {

    private String id;
    private String title;
    private String cover;
    private String num;
    private String privacy;
    private String userId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getNum() {
        return num;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getUserId() {
        return userId;
    }
}
