/*
 * Holds one process-wide mutable flag, kept as a plain static field that any code can read or
 * write.
 */
package app.ad.executor;

public final class AdConfig {

    public static boolean enabled;
}
