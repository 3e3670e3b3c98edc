/*
 * Adds a close callback to the base ad show, click and error events.
 */
package app.ad.callback2;

public interface InterstitialAdListener extends AdListener2 {

    void onAdClose();

}
