/*
 * Holds one constant, linked by @OriginalField to Build.SERIAL, whose value comes from
 * PackageQueryUtils.Proxy.getSerial() during static initialization.
 */
package com.albevo.player;

import android.os.Build;

import androidx.annotation.Keep;

import app.bytecode.OriginalField;
import bytecode.ProxyClass;

@Keep
@ProxyClass
public class ProxyProxyField {

    @OriginalField(originalClass = Build.class, originalFieldName = "SERIAL")
    public final static String proxySerial = PackageQueryUtils.Proxy.getSerial();
}
