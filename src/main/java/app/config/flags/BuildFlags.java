/*
 * Two process-wide mutable switches, both false until some code assigns them.
 */
package app.config.flags;

public class BuildFlags {
    public static boolean isDebugEnabled;
    public static boolean isLogEnabled;
}
