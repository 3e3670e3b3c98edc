/*
 * Marks a listener for ad loads whose loaded result is a BaseAdPresenter.
 */
package app.listener;

import ad.loader.AdLoadListener;
import adview.BaseAdPresenter;

public interface ItemCallback extends AdLoadListener<BaseAdPresenter<?>> {

}
