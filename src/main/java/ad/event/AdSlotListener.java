/*
 * Narrows AdLoadListener to feed ads of type AbstractFeedAd with any type argument.
 */
package ad.event;

import ad.feed4.AbstractFeedAd;
import ad.loader.AdLoadListener;

public interface AdSlotListener extends AdLoadListener<AbstractFeedAd<?>> {

}
