// Stand-in for the Beizi ad SDK (com.beizi.fusion): plain placeholder ads, no network traffic.
package com.beizi.fusion;

/** The SDK's obfuscated callback names, as the app implements them. */
public interface AdListener {
    /** Clicked. */
    void a();

    /** Dismissed. */
    void b();

    /** No ad, with a code. */
    void c(int code);

    /** Loaded. */
    void d();

    /** Exposed. */
    void e();

    /** Count-down tick, millis left. */
    void f(long millisLeft);
}
