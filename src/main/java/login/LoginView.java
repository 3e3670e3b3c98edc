package login;

/**
 * The login screen as the login solutions see it: they report progress, the third-party result,
 * failure and the end of an attempt through it.
 */
public interface LoginView {

    void showLoading(String type);

    void hideLoading();

    /** A finished login of the given type, with the data the provider returned. */
    void onLoginResult(String type, String data);

    void onLoginFailed();

    /** The attempt ended with an error. */
    void onFinishLogin();

    void trackLoginEvent(String message);
}
