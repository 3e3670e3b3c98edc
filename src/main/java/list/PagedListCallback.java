/*
 * Ad load listener for native adapters that also receives each loaded page as a list.
 */
package list;

import java.util.List;

import ad.loader.AdLoadListener;

import ad.nativead2.TouTiaoNativeAdapter;

public interface PagedListCallback extends AdLoadListener<TouTiaoNativeAdapter> {
    void onPageLoaded(List<TouTiaoNativeAdapter> list);
}
