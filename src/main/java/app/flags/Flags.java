/*
 * Two constant boolean helpers: one always returns true, the other always false.
 */
package app.flags;

public class Flags {

    public static boolean alwaysTrue() {
        return true;
    }

    public static boolean alwaysFalse() {
        return false;
    }
}
