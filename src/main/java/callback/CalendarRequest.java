package callback;

/**
 * Callback of one content-ad load in com.albevo.player.v2.ui.video.holder.ad.AdLoader: onStart
 * when the request goes out, then onSuccess with the loaded ad or onError with the SDK's code and
 * message. onClose is called only when an express ad is closed.
 */
public interface CalendarRequest<T> {
    void onStart();

    void onSuccess(T ad);

    void onError(int code, String message);

    default void onClose() {
    }
}
