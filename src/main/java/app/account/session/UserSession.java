/*
 * Holds a user id and token as a mutable pair; the fields start as null until the setters are
 * called.
 */
package app.account.session;

public class UserSession {

    private String uid;
    private String token;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
