/*
 * Client-side proxy in this process for the connector behind a binder. Once the base ServiceClient
 * delivers a binder, onConnected wraps it as AccountManager and registers a callback. That
 * callback posts protocol-track events to LiveMirror and feeds raw messages to a
 * ConnectorMessageDispatcher, whose listeners are added through registerDispatcher. Every remote
 * operation first checks that the remote interface exists; if it does not, it logs a warning and
 * returns, so calls made before connection or after disconnection are dropped. Configs passed to
 * initConfig or connectRemoteIfNeeded are also kept in ConnectorConfigHolder, which lets setUserId
 * edit and resend them.
 */
package com.lanrenex.services.connector;

import android.os.IBinder;
import android.os.RemoteException;

import com.albevo.player.services.base.Logger;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.systemserver.ServiceClient;

public class ConnectorManager extends ServiceClient {

    private static final String TAG = "ConnectorManager";

    /**
     * Null until onConnected runs, and null again after onDisconnected. Every remote call below
     * checks it first, and nothing is queued while it is null.
     */
    private AccountManager remoteService;
    /**
     * Used from the binder callback and from registerDispatcher callers. Every access here locks
     * on this object, so its map is never matched and changed at the same time.
     */
    private final ConnectorMessageDispatcher dispatcher;

    /**
     * Returns the instance held by ServiceLocator.getConnector. This class never creates one
     * itself.
     */
    public static ConnectorManager getInstance() {
        return ServiceLocator.getConnector();
    }

    public ConnectorManager(String key, IBinder binder) {
        super(key, binder);
        dispatcher = new ConnectorMessageDispatcher();
    }

    /**
     * Runs for the first binder and, through onReconnected, for each later one, so the callback is
     * registered again on every new remote instance. If registration throws RemoteException, the
     * exception is printed and remoteService keeps the new interface.
     */
    @Override
    protected void onConnected(IBinder service) {
        remoteService = AccountManager.Stub.asInterface(service);
        try {
            remoteService.registerCallback(new RetrofitClient.Stub() {
                @Override
                public void onTrack(String oldProtocol, String newProtocol, String extra) {
                    // Packs the three protocol-switch values into a ToastUtils object and posts it
                    // to LiveMirror under the key connectorTrack, where observers of that key
                    // receive it.
                    ToastUtils protocolTrack = new ToastUtils();
                    protocolTrack.setOldProtocol(oldProtocol);
                    protocolTrack.setNewProtocol(newProtocol);
                    protocolTrack.setExtra(extra);
                    LiveMirror.getInstance().post("connectorTrack", protocolTrack);
                }

                @Override
                public void onMessage(String payload) {
                    // Locks the dispatcher so that registerDispatcher cannot change its map while
                    // a message is being matched. The chosen listener also runs while this lock is
                    // held.
                    synchronized (dispatcher) {
                        dispatcher.dispatch(payload);
                    }
                }

                @Override
                public void onStatusChanged(int newStatus) {
                    StringBuilder buffer = new StringBuilder();
                    buffer.append("======newStatus:").append(newStatus);
                }
            });
        } catch (RemoteException e) {
            // In every method here, remote failures are printed and swallowed, so callers get
            // neither an error nor a result.
            e.printStackTrace();
        }
    }

    public void changeConnector(String protocol) {
        if (remoteService == null) {
            Logger.warn(TAG, "changeConnector return, cause not ready");
            return;
        }
        try {
            remoteService.changeConnector(protocol);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        if (remoteService == null) {
            Logger.warn(TAG, "disconnect return, cause not ready");
            return;
        }
        try {
            remoteService.disconnect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the signed-in user's id into the connector config and sends the config again.
     */
    public void setUserId(String userId) {
        // Reads the config stored by initConfig or connectRemoteIfNeeded. If neither has run yet,
        // the user id is dropped with a warning.
        ConnectorConfig config = ConnectorConfigHolder.getInstance().getConfig();
        if (config == null) {
            Logger.warn(TAG, "setUserId return, cause no config");
            return;
        }
        config.setUserId(userId);
        // Resends through initConfig, which stores the same object again. When not connected, the
        // change is kept only in this process.
        initConfig(config);
    }

    public void connectRemoteIfNeeded(ConnectorConfig connectorConfig) {
        // Stored before the readiness check, so the config is kept even when the remote side is
        // not connected and the call itself is dropped.
        ConnectorConfigHolder.getInstance().setConfig(connectorConfig);
        if (remoteService == null) {
            Logger.warn(TAG, "connectRemoteIfNeeded return, cause not ready");
            return;
        }
        try {
            remoteService.connectRemoteIfNeeded(connectorConfig);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the caller's callback in a GroupCallback stub for the remote side to call. A null
     * callback is allowed, and the result is then ignored. If not connected, the callback is never
     * invoked. If the call throws RemoteException, the exception is only printed.
     */
    public void createGroup(String groupId, RetrofitClientBuilder callback) {
        if (remoteService == null) {
            Logger.warn(TAG, "createGroup return, cause not ready");
            return;
        }
        try {
            remoteService.createGroup(groupId, new GroupCallback.Stub() {
                @Override
                public void onError(int code, String message) {
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same wrapping, null-callback and readiness rules as createGroup, to dismiss a
     * group.
     */
    public void dismissGroup(String groupId, RetrofitClientBuilder callback) {
        if (remoteService == null) {
            Logger.warn(TAG, "dismissGroup return, cause not ready");
            return;
        }
        try {
            remoteService.dismissGroup(groupId, new GroupCallback.Stub() {
                @Override
                public void onError(int code, String message) {
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as createGroup, to leave a group.
     */
    public void exitGroup(String groupId, RetrofitClientBuilder callback) {
        if (remoteService == null) {
            Logger.warn(TAG, "exitGroup return, cause not ready");
            return;
        }
        try {
            remoteService.exitGroup(groupId, new GroupCallback.Stub() {
                @Override
                public void onError(int code, String message) {
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the config first and sends it second, like connectRemoteIfNeeded, so setUserId finds
     * the most recently stored config.
     */
    public void initConfig(ConnectorConfig connectorConfig) {
        // Kept in this process too, so setUserId can update and resend it.
        ConnectorConfigHolder.getInstance().setConfig(connectorConfig);
        if (remoteService == null) {
            Logger.warn(TAG, "initConfig return, cause not ready");
            return;
        }
        try {
            remoteService.initConfig(connectorConfig);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as createGroup. onSuccess passes on the single string the remote
     * side reports.
     */
    public void joinGroup(String groupId, RetrofitClientBuilder callback) {
        if (remoteService == null) {
            Logger.warn(TAG, "joinGroup return, cause not ready");
            return;
        }
        try {
            remoteService.joinGroup(groupId, new GroupCallback.Stub() {
                @Override
                public void onError(int code, String message) {
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onSuccess(String groupId) {
                    if (callback != null) {
                        callback.onSuccess(groupId);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses GroupInfoCallback, whose onSuccess carries no data, and forwards to an AdPriceUtils
     * callback. Otherwise it follows the same readiness and null-callback rules as createGroup.
     */
    public void createGroupWithInfo(String groupId, String groupInfo, AdPriceUtils callback) {
        if (remoteService == null) {
            Logger.warn(TAG, "createGroup return, cause not ready");
            return;
        }
        try {
            remoteService.createGroupWithInfo(groupId, groupInfo, new GroupInfoCallback.Stub() {
                @Override
                public void onError(int code, String message) throws RemoteException {
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onSuccess() throws RemoteException {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Sends message to the group groupId over the long connection. */
    public void sendGroupMessage(String groupId, String message, AdPriceUtils callback) {
        if (remoteService == null) {
            Logger.warn(TAG, "sendGroupMessage return, cause not ready");
            return;
        }
        try {
            // Inside this stub, onError's message parameter hides the method's message argument,
            // so the callback receives the error text and not the sent message.
            remoteService.sendGroupMessage(groupId, message, new GroupInfoCallback.Stub() {
                @Override
                public void onError(int code, String message) throws RemoteException {
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onSuccess() throws RemoteException {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the interface so that later calls are dropped with a warning until a new binder
     * arrives. Registered dispatchers and the stored config are kept.
     */
    @Override
    protected void onDisconnected() {
        remoteService = null;
    }

    /**
     * Running onConnected again both replaces remoteService and registers a new callback stub on
     * the new binder.
     */
    @Override
    protected void onReconnected(IBinder binder) {
        this.onConnected(binder);
    }

    @Override
    protected Class getServiceClass() {
        return ConnectorService.class;
    }

    /**
     * Adds the listener for msgType, or replaces an existing one. The key is later matched as a
     * substring of each message's group, not by equality.
     */
    public void registerDispatcher(String msgType, ConnectorListener2 listener) {
        synchronized (dispatcher) {
            dispatcher.dispatchers.put(msgType, listener);
        }
    }
}
