/*
 * Keeps one shared registry of listeners and fans song sheet add, update and delete events out to
 * them. getInstance returns the single instance held by the nested holder class, which the JVM
 * initializes on first access. Screens register with addListener and unregister with
 * removeListener. Code that changes a sheet calls the matching notify method, which invokes that
 * callback on every registered listener in registration order.
 */
package com.albevo.player.mine.song.songsheet.helper;

import com.albevo.player.main.songsheet.business.model.SongSheetModel;

import java.util.ArrayList;
import java.util.List;

public class SongSheetHelper {

    public interface SongSheetHelperListener {
        void onSheetAdded(SongSheetModel sheet);

        void onSheetUpdated(SongSheetModel sheet);

        void onSheetDeleted(SongSheetModel sheet);
    }

    private List<SongSheetHelperListener> listeners = new ArrayList<>();


    private SongSheetHelper() {
    }

    public static SongSheetHelper getInstance() {
        return SingletonHolder.get();
    }

    /**
     * The contains check drops duplicates, so a listener added twice still receives each event
     * once.
     */
    public void addListener(SongSheetHelperListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeListener(SongSheetHelperListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void notifyAdded(SongSheetModel data) {
        for (SongSheetHelperListener listener : listeners) {
            listener.onSheetAdded(data);
        }
    }

    public void notifyUpdated(SongSheetModel data) {
        for (SongSheetHelperListener listener : listeners) {
            listener.onSheetUpdated(data);
        }
    }

    public void notifyDeleted(SongSheetModel data) {
        for (SongSheetHelperListener listener : listeners) {
            listener.onSheetDeleted(data);
        }
    }

    private static class SingletonHolder {
        static SongSheetHelper get() {
            return instance;
        }

        private static SongSheetHelper instance = new SongSheetHelper();
    }
}
