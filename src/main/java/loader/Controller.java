package loader;

import android.content.Context;

import androidx.annotation.NonNull;

import elralin.AdEntry;

/**
 * 加载器
 */
public interface Controller<T extends AdEntry<?>> {
    /**
     * 加载的广告是否有效
     */
    boolean isReady(@NonNull Context context);

    /**
     * 返回的数据
     */
    T getData();

    /**
     * 销毁
     */
    void onDestroy();
}
