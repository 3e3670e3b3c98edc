// Stand-in for the privacy-check library (com.yl.lib.sentry): the check's settings, set through a builder.
package com.yl.lib.sentry.hook;

public class d_2 {
    String fileName = "privacy_result";
    boolean debug;
    boolean visitorMode;
    long watchTimeMs;
    b_2 resultCallback;

    /** Name of the result file. */
    public d_2 d(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public d_2 e(boolean debug) {
        this.debug = debug;
        return this;
    }

    public d_2 g(boolean visitorMode) {
        this.visitorMode = visitorMode;
        return this;
    }

    /** How long the check runs before its result is written. */
    public d_2 f(long watchTimeMs) {
        this.watchTimeMs = watchTimeMs;
        return this;
    }

    public d_2 c(b_2 resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }
}
