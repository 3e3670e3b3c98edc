/*
 * Binds to RemoteConnectService and makes its binder available under the connector key. bind and
 * rebind both go through bindRemote. bindRemote creates one ServiceConnection and calls
 * bindService with an is_binding extra. When the binder arrives, bindRemote calls start on it
 * before passing it on. bind adds and publishes the binder. rebind first unbinds, then updates the
 * stored binder and notifies the given listener. unbind releases the connection and clears the
 * cached state.
 */
package com.lanrenex.services.connector;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.lanrenex.base.systemserver.ServiceCallback;

public class ConnectorService extends ServiceCallback {
    private static final String TAG = "ConnectorService";
    public static final String CONNECTOR_KEY = "connector";

    /**
     * Result of the last bindService call; set back to false by unbind and by rebind's teardown.
     */
    private boolean isBound = false;

    public ConnectorService(Context context) {
        super(context);
    }

    /**
     * Replaces the binder stored under CONNECTOR_KEY and then tells the listener, if one was
     * given.
     */
    private void onBoundCallback(ServiceCallbackListener serviceCallbackListener, IBinder binder) {
        updateService(CONNECTOR_KEY, binder);
        if (serviceCallbackListener != null) {
            serviceCallbackListener.onServiceConnected(binder);
        }
    }

    private ServiceConnection serviceConnection;
    private IBinder remoteBinder;

    /**
     * Used for the first bind: adds the binder under CONNECTOR_KEY and then publishes it, whereas
     * rebind updates the existing entry instead.
     */
    private void registerBinder(IBinder binder) {
        addService(CONNECTOR_KEY, binder);
        publishService(CONNECTOR_KEY, binder);
    }

    private void bindRemote(Context context, @NonNull BindCallback bindCallback) {

        if (context == null) {
            return;
        }
        // The connection object is kept once bindService succeeds. Later calls reuse it and answer only if a
        // binder has already arrived. While a bind is still pending, those later callbacks are
        // never invoked.
        if (serviceConnection == null) {
            serviceConnection =
                    new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            remoteBinder = service;
                            // start is called on each new connection before the callback sees the
                            // binder. If start fails, the exception is printed and the callback
                            // still runs.
                            AccountManager accountManager = AccountManager.Stub.asInterface(service);
                            try {
                                accountManager.start();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            bindCallback.onBind(service);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    };
            try {
                Intent intent = new Intent(context, RemoteConnectService.class);
                intent.putExtra("is_binding", true);
                isBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When bindService returns false, the connection is cleared so that the next
            // bindRemote call tries a new bind.
            if (!isBound) {
                serviceConnection = null;
            }
        } else {
            // Already bound: hand the existing binder over directly
            if (remoteBinder != null && isBound) {
                bindCallback.onBind(remoteBinder);
            }
        }

    }

    /**
     * Unbinds only if a bind succeeded and a connection exists. It then always clears the cached
     * connection and binder, so bindRemote starts a fresh bind. The listener hears about the new
     * binder only when it arrives.
     */
    @Override
    public void rebind(ServiceCallbackListener serviceCallbackListener) {

        if (isBound) {
            if (serviceConnection != null) {
                getContext().unbindService(serviceConnection);
                isBound = false;
            }
        }
        serviceConnection = null;
        remoteBinder = null;
        bindRemote(getContext(), binder -> onBoundCallback(serviceCallbackListener, binder));
    }

    @Override
    public void bind() {
        bindRemote(getContext(), this::registerBinder);
    }

    @Override
    public void unbind() {
        // When nothing is bound, unbind only resets the three fields.
        if (isBound && serviceConnection != null) {
            getContext().unbindService(serviceConnection);
        }
        isBound = false;
        serviceConnection = null;
        remoteBinder = null;
    }
}
