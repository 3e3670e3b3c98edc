package com.lanrenex.base.compass;

import java.util.HashMap;

/**
 * Last interceptor: looks the request's path up in the route table and lets that handler open it.
 * The table comes from the app's DefaultCompassConfiguration, found by name in this package.
 */
class FallbackInterceptor extends CompassInterceptor {

    private static final String CONFIGURATION = CompassRouter.class.getPackage().getName()
            + ".DefaultCompassConfiguration";

    private HashMap<String, BaseRouteHandler> table;

    @Override
    protected boolean intercept(CompassRequest request) {
        if (table == null) {
            try {
                CompassConfiguration configuration =
                        (CompassConfiguration) Class.forName(CONFIGURATION).getDeclaredConstructor().newInstance();
                table = configuration.initialize(request.getContext().getApplicationContext());
            } catch (ReflectiveOperationException e) {
                table = new HashMap<>();
            }
        }
        BaseRouteHandler handler = table.get(request.getPath());
        if (handler == null) {
            return false;
        }
        handler.process(request);
        return true;
    }
}
