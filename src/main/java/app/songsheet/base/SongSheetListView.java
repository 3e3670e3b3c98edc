/*
 * Marker interface that adds nothing beyond ad-load callbacks typed to BaseAdPresenter.
 */
package app.songsheet.base;

import ads.tt.interstitial.BaseAdPresenter;
import ad.loader.AdLoadListener;

public interface SongSheetListView extends AdLoadListener<BaseAdPresenter<?>> {
}
