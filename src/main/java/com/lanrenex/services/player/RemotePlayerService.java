package com.lanrenex.services.player;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the player engine in the :remoteplayer process. PlayerService binds it and gets the
 * RemotePlayer binder: the mixed player when the DJ effect is on, else the self (ijk) player when
 * use_self is set, else the TT engine.
 */
public class RemotePlayerService extends Service {

    private RemotePlayer.PlayerStub binder;

    @Override
    public IBinder onBind(Intent intent) {
        boolean useSelf = intent.getBooleanExtra("use_self", false);
        boolean enableDns = intent.getBooleanExtra("enable_dns", false);
        boolean enableApplogInit = intent.getBooleanExtra("enable_applog_init", false);
        boolean enableDjEffect = intent.getBooleanExtra("enable_dj_effect", false);
        if (enableDjEffect) {
            binder = new MixPlayerBinder(this, useSelf ? "ijk" : "tt", enableDns, enableApplogInit);
        } else if (useSelf) {
            binder = new RemoteIjkBinder();
        } else {
            PlayerEngineHelper.getInstance().initialize(this, enableDns, enableApplogInit);
            binder = new RemoteTTVideoBinder(this);
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (binder != null) {
            try {
                binder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            binder = null;
        }
        return false;
    }
}
