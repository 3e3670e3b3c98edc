/*
 * Fixes the load-listener type argument to an InterstitialWrapper of any type, so implementers
 * need no generic parameter.
 */
package ad.listener;

import ad.interstitial.InterstitialWrapper;
import ad.loader.AdLoadListener;

public interface TypedAdListener extends AdLoadListener<InterstitialWrapper<?>> {
}
