/*
 * Binds to RemotePlayerService and registers the binder it returns under the name "player" through
 * the ServiceCallback base class. The first bind adds and publishes the binder. rebind tears down
 * any current connection, stores the new binder with updateService and then notifies the caller's
 * listener. Three fields are shared: connection, remoteBinder and bound. A non-null connection
 * means a bind is pending or done, and unbind or a refused bindService clears it so the next call
 * starts over. Before each new connection's callback runs, the remote player's init is called.
 */
package com.lanrenex.services.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.lanrenex.base.systemserver.ServiceCallback;

public class PlayerService extends ServiceCallback {

    private static final String TAG = "PlayerService";
    /**
     * 名字
     */
    public static final String SERVICE_NAME = "player";
    /**
     * 接口
     */
    private IBinder remoteBinder;
    /**
     * 服务连接
     */
    private ServiceConnection connection;

    /**
     * True only after bindService reports success. It guards both unbindService calls, so an
     * unbound connection is never unbound.
     */
    private boolean bound = false;

    public PlayerService(Context context) {
        super(context);
    }

    @Override
    public void rebind(final ServiceCallbackListener callbackListener) {
        // Clears the old connection first, so bindPlayerService sees null and binds again instead
        // of handing back the stale binder.
        if (bound && null != connection) {
            getContext().unbindService(connection);
            bound = false;
        }
        connection = null;
        remoteBinder = null;
        // This callback uses updateService rather than add and publish, and then passes the binder
        // on to the caller's listener.
        bindPlayerService(getContext(), binder -> registerBinderWithCallback(callbackListener, binder));
    }

    private void registerBinderWithCallback(ServiceCallbackListener callbackListener, IBinder binder) {
        updateService(SERVICE_NAME, binder);
        if (null != callbackListener) {
            callbackListener.onServiceConnected(binder);
        }
    }

    /**
     * Used for the first bind: the binder is both added and published under SERVICE_NAME.
     */
    private void registerBinder(IBinder binder) {
        addService(SERVICE_NAME, binder);
        publishService(SERVICE_NAME, binder);
    }

    @Override
    public void bind() {
        bindPlayerService(getContext(), binder -> registerBinder(binder));
    }

    /**
     * 绑定
     *
     * @param callback 回调
     */
    private void bindPlayerService(Context context, @NonNull ServiceCallback.BindCallback callback) {
        // With no context, nothing is bound and the callback never runs.
        if (context == null) {
            return;
        }
        if (connection == null) {
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    new StringBuilder().append("onServiceConnected:").append(service);
                    // Cached so that later bind calls that find an existing connection can answer
                    // at once.
                    remoteBinder = service;
                    RemotePlayer remotePlayer = RemotePlayer.PlayerStub.asInterface(service);
                    // A failed remote init is only printed, and the callback still receives the
                    // binder.
                    try {
                        remotePlayer.init();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    callback.onBind(service);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            try {
                Intent intent = new Intent(context, RemotePlayerService.class);
                // The service receives is_binding plus four switches read from the PlayerSettings
                // config when the bind is made. A config change only reaches the service on a new
                // bind, for example through rebind.
                intent.putExtra("is_binding", true);

                boolean useSelf = PlayerSettings.getInstance().getConfig().isUseSelf();
                boolean enableDns = PlayerSettings.getInstance().getConfig().isEnableDns();
                boolean enableDjEffect = PlayerSettings.getInstance().getConfig().isEnableDjEffect();
                boolean enableApplogInit = PlayerSettings.getInstance().getConfig().isEnableApplogInit();
                intent.putExtra("use_self", useSelf);
                intent.putExtra("enable_dns", enableDns);
                intent.putExtra("enable_applog_init", enableApplogInit);
                intent.putExtra("enable_dj_effect", enableDjEffect);
                // bound stays false if bindService refuses or throws; connection is then cleared,
                // so the next bind call retries.
                bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!bound) {
                connection = null;
            }
            new StringBuilder().append("playerService binding:").append(bound);
        } else {
            // The callback runs only if the binder has already arrived. If onServiceConnected is
            // still pending, this call's callback is dropped and only the first caller's callback
            // will run.
            if (remoteBinder != null && bound) {
                callback.onBind(remoteBinder);
            }
        }
    }

    @Override
    public void unbind() {
        // Unbinds only a connection that was bound, but resets all state either way.
        if (bound && connection != null) {
            getContext().unbindService(connection);
        }
        bound = false;
        connection = null;
        remoteBinder = null;
    }

}
