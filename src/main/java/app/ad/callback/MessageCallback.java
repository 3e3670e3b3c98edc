package app.ad.callback;

/**
 * 信息回调接口
 *
 */
public interface MessageCallback {
    /**
     * 信息回调
     *
     * @param message 信息
     */
    void onMessage(String message);
}
