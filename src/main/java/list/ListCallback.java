/*
 * Ad load listener for native adapters that also receives a whole loaded list.
 */
package list;

import java.util.List;

import ad.loader.AdLoadListener;

import ad.nativead2.TouTiaoNativeAdapter;

public interface ListCallback extends AdLoadListener<TouTiaoNativeAdapter> {
    void onListLoaded(List<TouTiaoNativeAdapter> list);
}
