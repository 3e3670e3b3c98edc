package com.lanrenex.base.compass;

import android.content.Context;
import android.content.Intent;

/**
 * Opens one activity by class name and always reports the boolean outcome of the start attempt
 * through complete, even when the launch fails.
 */
class ActivityRoute extends BaseRouteHandler {

    private final String activityClassName;
    private final long delay;

    @Override
    protected void navigate(CompassRequest request) {
        Context context = request.getContext();
        Intent intent = new Intent();
        intent.setClassName(context, activityClassName);
        // the route's path ("/host/path?query"), as UrlRouter hands it on; a path the request carries wins
        intent.putExtra("ROUTER_PATH", request.getUri().buildUpon().scheme(null).authority(null).path(request.getPath()).build().toString());
        // requests coming from a fragment are started through the fragment-aware helper
        boolean result = (request.getFragment() != null ? LifecycleHelper.INSTANCE : DirectHelper.INSTANCE).start(request, intent, delay);
        complete(request, result);
    }

    ActivityRoute(String activityClassName, long delay, CompassAction... actions) {
        super(actions);
        this.activityClassName = activityClassName;
        this.delay = delay;
    }

}
