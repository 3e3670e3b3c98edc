package com.lanrenex.base.compass;

/**
 * Opens the routes of one path. The handler's actions run first, in order; each one lets the
 * route go on (onStart), ends it (onComplete) or fails it (onError). Then {@link #handle} opens
 * the route; subclasses override handle, handleRoute, route or navigate, whichever they name.
 */
public abstract class BaseRouteHandler {

    private CompassAction[] actions;

    protected BaseRouteHandler(CompassAction... actions) {
        this.actions = actions == null ? new CompassAction[0] : actions;
    }

    /**
     * Replaces the actions run before the route is handled.
     */
    public void addActions(CompassAction... actions) {
        this.actions = actions == null ? new CompassAction[0] : actions;
    }

    final void process(CompassRequest request) {
        runAction(request, 0);
    }

    private void runAction(CompassRequest request, int index) {
        if (index >= actions.length) {
            handle(request);
            return;
        }
        actions[index].perform(request, new CompassCallback() {
            @Override
            public void onStart() {
                runAction(request, index + 1);
            }

            @Override
            public void onComplete() {
                complete(request, true);
            }

            @Override
            public void onError(int code) {
                fail(request, code);
            }
        });
    }

    protected void handle(CompassRequest request) {
        handleRoute(request);
    }

    protected void handleRoute(CompassRequest request) {
        route(request);
    }

    protected void route(CompassRequest request) {
        navigate(request);
    }

    protected void navigate(CompassRequest request) {
        complete(request, false);
    }

    /** Tells the request's callback whether the route was opened. */
    protected void complete(CompassRequest request, boolean result) {
        if (result) {
            RouteCallback callback = request.getRouteCallback();
            if (callback != null) {
                callback.onArrived(request);
                callback.onSuccess(request);
            }
        } else {
            fail(request, 500);
        }
    }

    private void fail(CompassRequest request, int code) {
        RouteCallback callback = request.getRouteCallback();
        if (callback != null) {
            callback.onLost(request, code);
            callback.onFailure(request, code);
        }
        if (request.getErrorHandler() != null) {
            request.getErrorHandler().handleError(request, code);
        }
    }
}
