// Stand-in for the Qumeng ad SDK (com.qumeng.advlib): plain placeholder ads, no network traffic.
package com.qumeng.advlib.core;

import android.content.Context;

public final class QMConfig {
    final Context context;

    private QMConfig(Context context) {
        this.context = context;
    }

    public static final class Builder {
        public Builder customControl(QMCustomControl control) {
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig(context.getApplicationContext());
        }
    }
}
