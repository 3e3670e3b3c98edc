package com.lanrenex.base.compass;

import android.content.Context;

import java.util.HashMap;

/**
 * Supplies the route table: path to the handler that opens it.
 */
public interface CompassConfiguration {
    HashMap<String, BaseRouteHandler> initialize(Context context);
}
