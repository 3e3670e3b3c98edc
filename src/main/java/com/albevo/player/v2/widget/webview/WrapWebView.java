/*
 * Extends WebView so that both loadUrl overloads pass the URL through an optional
 * LoadUrlInterceptCallback before loading. With no callback set, they behave like plain WebView.
 * Other navigation, such as reload or goBack, never reaches the callback.
 */
package com.albevo.player.v2.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

public class WrapWebView extends WebView {

    private LoadUrlInterceptCallback interceptCallback;

    /**
     * Intercepting the header overload as well means loads that add headers get the same
     * rewriting.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (interceptCallback != null) {
            super.loadUrl(interceptCallback.intercept(url), additionalHttpHeaders);
        } else {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    public WrapWebView(Context context) {
        super(context);
    }

    public WrapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void loadUrl(String url) {
        if (interceptCallback != null) {
            super.loadUrl(interceptCallback.intercept(url));
        } else {
            super.loadUrl(url);
        }
    }

    public LoadUrlInterceptCallback getInterceptCallback() {
        return interceptCallback;
    }

    public void setLoadUrlInterceptCallback(LoadUrlInterceptCallback interceptCallback) {
        this.interceptCallback = interceptCallback;
    }

    /**
     * The implementation returns the URL that will actually load, and its result is passed
     * straight to WebView.
     */
    interface LoadUrlInterceptCallback {
        /**
         * 执行url跳转拦截
         *
         * @param originUrl 原始路径
         * @return 返回转换后的路径
         */
        String intercept(String originUrl);
    }
}
