package session;

/**
 * A signed-in session of the H5 pages: the user and the token it was opened with.
 */
public class SessionInfo {
    private final String user;
    private final String token;

    public SessionInfo(String user, String token) {
        this.user = user;
        this.token = token;
    }

    public String getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
