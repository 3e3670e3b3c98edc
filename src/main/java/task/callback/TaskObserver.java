/*
 * AdLoadListener fixed to BaseAdAdapter of any type, with no methods of its own.
 */
package task.callback;

import ad.loader.AdLoadListener;
import app.ad.base.BaseAdAdapter;

public interface TaskObserver extends AdLoadListener<BaseAdAdapter<?>> {
}
