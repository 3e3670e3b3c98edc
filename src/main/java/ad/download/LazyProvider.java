/*
 * Returns one shared FeedAdLoader, created on the first request under the object's lock.
 */
package ad.download;

import ad.feed3.FeedAdLoader;
import ads.core.AdEventListener;
import ads.core.AdSdkProvider;

public class LazyProvider implements AdSdkProvider {

    public AdEventListener downloader;

    @Override
    public synchronized AdEventListener getAdManager() {
        if (downloader == null) {
            downloader = new FeedAdLoader();
        }
        return downloader;
    }
}
