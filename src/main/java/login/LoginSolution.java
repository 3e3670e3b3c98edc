package login;

import android.content.Intent;

/**
 * One way of logging in (WeChat, QQ, phone); LoginHelper keeps one per type key.
 */
public interface LoginSolution {

    void login(LoginView callBack);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
