// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): plain placeholder ads, no network traffic.
package com.kwad.sdk.api;

/** The stand-in ads carry no images (nothing is downloaded), so none is ever valid. */
public final class KsImage {
    public boolean isValid() {
        return false;
    }

    public String getImageUrl() {
        return null;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
