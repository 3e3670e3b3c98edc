package loader;

import androidx.annotation.NonNull;

import ad.model.AdConfig;
import ad.model.AdItem;

/**
 * 广告加载器
 */
public interface Requester {
    /**
     * 请求
     *
     * @param entry  广告位
     * @param config 广告配置
     */
    void request(@NonNull final AdItem entry, final boolean asyncMode, final boolean endless, final AdConfig config);
}
