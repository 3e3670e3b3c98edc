/*
 * Opens the login screen or the WeChat binding screen through UrlRouter and passes the outcome to
 * a caller's ResultCallback. Each open method builds a RouteBuilder for its path, passes
 * requestCode to w and a result lambda to q, and that lambda hands off to a private handler. Each
 * handler forwards resultCode and data only when the code it receives equals the requestCode given
 * at open time. The login and binding paths work the same way and differ only in route path and
 * handler.
 */
package account.login;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanrenex.base.compass.RouteBuilder;

import app.navigation.UrlRouter;

/**
 * 统一承接登录与微信绑定所需的路由跳转。
 */
public class LoginRouter {

    public static void openLogin(@Nullable FragmentActivity activity,
                                 int requestCode,
                                 ResultCallback callback) {
        // A null activity returns before any route is built, so the callback is never invoked.
        if (activity == null) {
            return;
        }
        UrlRouter.route(new RouteBuilder(activity, "/login")
                .w(requestCode)
                .q((requestCodeFromCallback, resultCode, data) ->
                        onLoginResult(requestCode, callback, requestCodeFromCallback, resultCode, data)));
    }

    public static void openWechatBinding(@Nullable FragmentActivity activity,
                                         int requestCode,
                                         ResultCallback callback) {
        if (activity == null) {
            return;
        }
        UrlRouter.route(new RouteBuilder(activity, "/binding/wechat")
                .w(requestCode)
                .q((requestCodeFromCallback, resultCode, data) ->
                        onBindResult(requestCode, callback, requestCodeFromCallback, resultCode, data)));
    }

    private static void onLoginResult(int requestCode,
                                      ResultCallback callback,
                                      int requestCodeFromCallback,
                                      int resultCode,
                                      Intent data) {
        // A mismatched code drops the result silently; the callback sees nothing for that
        // delivery.
        if (requestCodeFromCallback == requestCode) {
            callback.onResult(resultCode, data);
        }
    }

    private static void onBindResult(int requestCode,
                                     ResultCallback callback,
                                     int requestCodeFromCallback,
                                     int resultCode,
                                     Intent data) {
        if (requestCodeFromCallback == requestCode) {
            callback.onResult(resultCode, data);
        }
    }

    /**
     * data may be null, so implementations must check it before reading extras.
     */
    public interface ResultCallback {
        void onResult(int resultCode, @Nullable Intent data);
    }
}
