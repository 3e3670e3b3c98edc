/*
 * Groups UriListeners by scheme and host so that dispatch can let an outside listener claim a URI
 * before the built-in handlers run. Every method is synchronized on the class, so register,
 * unregister and matches never interleave.
 */
package com.cmcm.cmgame.router;

import android.net.Uri;

import com.cmcm.cmgame.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {

    /**
     * The key is scheme and host joined with no separator, so "cfgame" and "game" give
     * "cfgamegame". matches builds its key the same way.
     */
    private static Map<String, List<UriListener>> listeners = new HashMap<>();

    public static synchronized void unregister(UriListener targetListener){
        // Scans every key because one listener may be registered under several scheme and host
        // pairs. Lists left empty stay in the map.
        for(Map.Entry<String, List<UriListener>> entry : listeners.entrySet()){
            List<UriListener> list = entry.getValue();
            if(null == list || list.size() == 0){
                continue;
            }
            if(list.contains(targetListener)){
                list.remove(targetListener);
            }
        }
    }

    public static synchronized void register(String scheme, String host, UriListener listener){
        String key = scheme + host;
        List<UriListener> list = listeners.get(key);
        if(null == list){
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        // A listener already in the list is not added twice.
        if(list.contains(listener)){
            return;
        }
        list.add(listener);
    }

    /*package*/ static synchronized boolean matches(Uri uri){
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String key = scheme + host;
        List<UriListener> list = listeners.get(key);
        if(CollectionUtils.isNotEmpty(list)){
            for(UriListener uriListener : list){
                // The first listener that accepts ends the search, and the rest are not asked.
                if(uriListener.accepts(uri)){
                    return true;
                }
            }
        }
        return false;
    }
}
