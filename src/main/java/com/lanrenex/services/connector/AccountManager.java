package com.lanrenex.services.connector;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of RemoteConnectService, the long connection in the :remotemq process.
 */
public interface AccountManager extends IInterface {

    void start() throws RemoteException;

    void registerCallback(RetrofitClient callback) throws RemoteException;

    void changeConnector(String protocol) throws RemoteException;

    void connectRemoteIfNeeded(ConnectorConfig config) throws RemoteException;

    void initConfig(ConnectorConfig config) throws RemoteException;

    void createGroup(String groupId, GroupCallback callback) throws RemoteException;

    void dismissGroup(String groupId, GroupCallback callback) throws RemoteException;

    void exitGroup(String groupId, GroupCallback callback) throws RemoteException;

    void joinGroup(String groupId, GroupCallback callback) throws RemoteException;

    void createGroupWithInfo(String groupId, String groupInfo, GroupInfoCallback callback) throws RemoteException;

    void disconnect() throws RemoteException;

    void sendGroupMessage(String groupId, String message, GroupInfoCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements AccountManager {
        static final String DESCRIPTOR = "com.lanrenex.services.connector.AccountManager";
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_changeConnector = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_connectRemoteIfNeeded = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_initConfig = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_createGroup = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_dismissGroup = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_exitGroup = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_joinGroup = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_createGroupWithInfo = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_sendGroupMessage = IBinder.FIRST_CALL_TRANSACTION + 11;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AccountManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AccountManager) {
                return (AccountManager) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static ConnectorConfig readConfig(Parcel data) {
            return data.readInt() != 0 ? ConnectorConfig.CREATOR.createFromParcel(data) : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_start || code > TRANSACTION_sendGroupMessage) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_start:
                    start();
                    break;
                case TRANSACTION_registerCallback:
                    registerCallback(RetrofitClient.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_changeConnector:
                    changeConnector(data.readString());
                    break;
                case TRANSACTION_connectRemoteIfNeeded:
                    connectRemoteIfNeeded(readConfig(data));
                    break;
                case TRANSACTION_initConfig:
                    initConfig(readConfig(data));
                    break;
                case TRANSACTION_createGroup:
                    createGroup(data.readString(), GroupCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_dismissGroup:
                    dismissGroup(data.readString(), GroupCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_exitGroup:
                    exitGroup(data.readString(), GroupCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_joinGroup:
                    joinGroup(data.readString(), GroupCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_disconnect:
                    disconnect();
                    break;
                case TRANSACTION_sendGroupMessage:
                    sendGroupMessage(data.readString(), data.readString(),
                            GroupInfoCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    createGroupWithInfo(data.readString(), data.readString(),
                            GroupInfoCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements AccountManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static void writeConfig(Parcel data, ConnectorConfig config) {
                if (config != null) {
                    data.writeInt(1);
                    config.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            private static IBinder binderOf(IInterface callback) {
                return callback != null ? callback.asBinder() : null;
            }

            @Override
            public void start() throws RemoteException {
                call(TRANSACTION_start, begin());
            }

            @Override
            public void disconnect() throws RemoteException {
                call(TRANSACTION_disconnect, begin());
            }

            @Override
            public void registerCallback(RetrofitClient callback) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_registerCallback, data);
            }

            @Override
            public void changeConnector(String protocol) throws RemoteException {
                Parcel data = begin();
                data.writeString(protocol);
                call(TRANSACTION_changeConnector, data);
            }

            @Override
            public void connectRemoteIfNeeded(ConnectorConfig config) throws RemoteException {
                Parcel data = begin();
                writeConfig(data, config);
                call(TRANSACTION_connectRemoteIfNeeded, data);
            }

            @Override
            public void initConfig(ConnectorConfig config) throws RemoteException {
                Parcel data = begin();
                writeConfig(data, config);
                call(TRANSACTION_initConfig, data);
            }

            private void group(int code, String groupId, GroupCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(groupId);
                data.writeStrongBinder(binderOf(callback));
                call(code, data);
            }

            @Override
            public void createGroup(String groupId, GroupCallback callback) throws RemoteException {
                group(TRANSACTION_createGroup, groupId, callback);
            }

            @Override
            public void dismissGroup(String groupId, GroupCallback callback) throws RemoteException {
                group(TRANSACTION_dismissGroup, groupId, callback);
            }

            @Override
            public void exitGroup(String groupId, GroupCallback callback) throws RemoteException {
                group(TRANSACTION_exitGroup, groupId, callback);
            }

            @Override
            public void joinGroup(String groupId, GroupCallback callback) throws RemoteException {
                group(TRANSACTION_joinGroup, groupId, callback);
            }

            @Override
            public void createGroupWithInfo(String groupId, String groupInfo, GroupInfoCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(groupId);
                data.writeString(groupInfo);
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_createGroupWithInfo, data);
            }

            @Override
            public void sendGroupMessage(String groupId, String message, GroupInfoCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(groupId);
                data.writeString(message);
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_sendGroupMessage, data);
            }
        }
    }
}
