/*
 * Holds fully qualified class names as strings, each built from PACKAGE_NAME, so changing that
 * prefix moves all four.
 */
package app.compass;

public interface CompassConstants {
    String PACKAGE_NAME = "com.lanrenex.base.compass";
    String INTERCEPTOR_CLASS = PACKAGE_NAME + ".CompassInterceptor";
    String NEED_GATE_WAY_CLASS = PACKAGE_NAME + ".NeedleGateWay";
    String ACTIVITY_GATE_WAY_CLASS = PACKAGE_NAME + ".ActivityGateWay";
    String CONFIGURATION_CLASS = PACKAGE_NAME + ".CompassConfiguration";
}
