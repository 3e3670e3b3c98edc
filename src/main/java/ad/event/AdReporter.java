/*
 * Static reporting entry points for ad show, show error, click, close, skip and video error
 * events, each taking a listener and an entry; every method body is empty, so calls have no side
 * effect.
 */
package ad.event;

import elralin.AdEntry;

public final class AdReporter {

    public static void reportShow(AdEventListener listener, AdEntry data) {
    }

    public static void reportShowError(AdEventListener listener, AdEntry data, String code) {
    }

    public static void reportClick(AdEventListener listener, AdEntry data) {
    }

    public static void reportClose(AdEventListener listener, AdEntry data) {
    }

    public static void reportSkip(AdEventListener listener, AdEntry data) {
    }

    public static void reportVideoError(AdEventListener listener, AdEntry data) {
    }
}
