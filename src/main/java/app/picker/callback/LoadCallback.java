package app.picker.callback;

/**
 * Listener passed to ImageLoader.loadWithCallback to report how a load ended.
 */
public interface LoadCallback {
    /**
     * success callback
     */
    void onSuccess();

    /**
     * error callback
     */
    void onError(Throwable throwable);
}
