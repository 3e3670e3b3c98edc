/*
 * Single-method source of the AdEventListener; AdSdk.init installs a LazyProvider here.
 */
package ads.core;

public interface AdSdkProvider {
    AdEventListener getAdManager();
}
