package com.albevo.player.services.base;

/**
 * Records the action url that opened the app (a push, shortcut or deep link); the caller opens
 * the page itself.
 */
public class ActionRouter {

    private static final ActionRouter INSTANCE = new ActionRouter();

    private String lastAction;

    public static ActionRouter getInstance() {
        return INSTANCE;
    }

    public void route(String action) {
        lastAction = action;
        Logger.debug("ActionRouter", "route " + action);
    }
}
