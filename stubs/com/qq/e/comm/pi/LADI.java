// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain placeholder ads, no network traffic.
package com.qq.e.comm.pi;

/** A loaded ad that carries its price. */
public interface LADI {
    int getECPM();
}
