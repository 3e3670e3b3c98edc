package app.ad.executor;

/**
 * Whether executors run their loads on AdHandlerThread; set from the config of the last executor
 * started.
 */
public class NetOptimizer {
    public static boolean enabled;
}
