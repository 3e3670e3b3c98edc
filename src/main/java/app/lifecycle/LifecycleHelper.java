/*
 * Static entry points to register, unregister or clear a LifecycleListener; every body is empty,
 * so calls have no effect.
 */
package app.lifecycle;

public final class LifecycleHelper {

    public static void register(LifecycleListener lifecycleListener) {}

    public static void unregister(LifecycleListener lifecycleListener) {}

    public static void clearListener(LifecycleListener lifecycleListener) {}
}
