/*
 * Contract for clearing data. KEY and the DefaultHolder tag share the value "cleanData", and
 * DEFAULT exposes the single DefaultHolder instance.
 */
package com.albevo.player.v2.ui.modules.task.core.cleandata;

public interface CleanDataCallback {

    String KEY = "cleanData";

    DefaultHolder DEFAULT = DefaultHolder.INSTANCE;

    /**
     * 清除数据
     */
    void clean();

    final class DefaultHolder {
        private DefaultHolder() {}

        public static final String TAG = KEY;

        static final DefaultHolder INSTANCE = new DefaultHolder();
    }
}
