/*
 * Callback contract for an ad's show, click and error events.
 */
package app.ad.callback2;

/**
 * 投放回调
 */
public interface AdListener2 {

    void onShow();

    void onClick();

    void onError(int code, String msg);

}
