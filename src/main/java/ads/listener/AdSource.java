/*
 * Fixes AdLoadListener's type argument to a BaseAdPresenter of any holder and adds no methods.
 */
package ads.listener;

import ad.loader.AdLoadListener;
import ad.presenter.BaseAdPresenter;

public interface AdSource extends AdLoadListener<BaseAdPresenter<?>> {


}
