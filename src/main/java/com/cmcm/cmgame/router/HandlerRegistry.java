/*
 * Maps each URI host to the one UriHandler that serves it. The map is filled once in the static
 * initializer and is only read afterwards.
 */
package com.cmcm.cmgame.router;

import com.cmcm.cmgame.router.handler.CubeHandler;
import com.cmcm.cmgame.router.handler.GameHandler;
import com.cmcm.cmgame.router.handler.H5Handler;
import com.cmcm.cmgame.router.handler.LoginHandler;
import com.cmcm.cmgame.router.handler.LuckyDrawHandler;
import com.cmcm.cmgame.router.handler.MembershipHandler;
import com.cmcm.cmgame.router.handler.RefreshCardHandler;
import com.cmcm.cmgame.router.handler.SearchHandler;

import java.util.HashMap;
import java.util.Map;

class HandlerRegistry {

    /**
     * Keyed by the exact host, such as "lucky_draw". One handler instance is shared by every URI
     * routed to that host.
     */
    private static final Map<String, UriHandler> handlers = new HashMap<>();

    static {
        putHandler("game", new GameHandler());
        putHandler("cube", new CubeHandler());
        putHandler("h5", new H5Handler());
        putHandler("login", new LoginHandler());
        putHandler("lucky_draw", new LuckyDrawHandler());
        putHandler("vip", new MembershipHandler());
        putHandler("search", new SearchHandler());
        putHandler("refresh_card", new RefreshCardHandler());
    }

    static UriHandler getHandler(String host) {
        // Returns null for an unlisted host, which UriRouter turns into 404 or false.
        return handlers.get(host);
    }

    private static void putHandler(String host, UriHandler handler) {
        // A second put for the same host replaces the earlier handler.
        handlers.put(host, handler);
    }
}
