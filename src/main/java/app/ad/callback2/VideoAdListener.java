/*
 * Adds a video-completion callback to the base ad show, click and error callbacks.
 */
package app.ad.callback2;

public interface VideoAdListener extends AdListener2 {

    void onVideoComplete();

}
