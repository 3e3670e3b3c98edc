// Stand-in for the Beizi ad SDK (com.beizi.fusion): plain placeholder ads, no network traffic.
package com.beizi.fusion;

/** The SDK's obfuscated permission questions, as the app answers them. */
public abstract class BeiZiCustomController {
    public abstract boolean a();

    public abstract boolean b();

    public abstract boolean c();

    public abstract boolean d();

    public abstract boolean e();
}
