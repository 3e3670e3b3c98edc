// Stand-in for the Mintegral (MBridge) ad SDK (com.mbridge.msdk): plain placeholder ads, no network traffic.
package com.mbridge.msdk.out;

/** A group of campaigns; the stand-in never delivers frames. */
public class Frame {
}
