package com.albevo.player.v2.ui.modules.radio;

import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000b\n\u0002\b\u0004\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0006\u0010\u0003\u001a\u00020\u0002\u00a8\u0006\u0006", d2 = {"Lcom/albevo/player/v2/ui/modules/radio/d;", "", "", "a", "<init>", "()V", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public final class RadioConfig {
    @app.annotation.NonNull2
    public static final RadioConfig INSTANCE = new RadioConfig();

    private RadioConfig() {
    }

    public final boolean isRadioEnabled() {
        return PersistentManager.getInstance().get(AppConfigPersistent.class).isRadioMode();
    }
}
