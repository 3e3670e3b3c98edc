// Stand-in for the privacy-check library (com.yl.lib.sentry): told where the check's result file was written.
package com.yl.lib.sentry.hook;

public interface b_2 {
    void a(String path);
}
