// Stand-in for the JD ad SDK (com.jd.ad.sdk): plain placeholder ads, no network traffic.
package com.jd.ad.sdk.imp;

import android.view.View;

/** The SDK's obfuscated callback names, as the app implements them. */
public interface JadListener {
    /** Clicked. */
    void a();

    /** Closed / dismissed. */
    void b();

    /** Exposed. */
    void c();

    /** Load failed. */
    void d(int code, String msg);

    /** Loaded. */
    void e();

    /** Render failed. */
    void f(int code, String msg);

    /** Rendered: the ad's view. */
    void g(View view);
}
