package auth;

import login.LoginView;

/**
 * A WeChat sign-in callback seen as auth steps: started, succeeded with the platform's data,
 * failed (also when the user cancels), or ended by an error. Subclasses override the steps they need.
 */
public abstract class WeChatLoginListener implements LoginView {

    public void onAuthStart(String authCode) {
    }

    public void onAuthSuccess(String strategy, String id) {
    }

    public void onAuthFailed() {
    }

    public void onAuthCancel() {
    }

    @Override
    public void showLoading(String type) {
        onAuthStart(type);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onLoginResult(String type, String data) {
        onAuthSuccess(type, data);
    }

    @Override
    public void onLoginFailed() {
        onAuthFailed();
    }

    @Override
    public void onFinishLogin() {
        onAuthCancel();
    }

    @Override
    public void trackLoginEvent(String message) {
    }
}
