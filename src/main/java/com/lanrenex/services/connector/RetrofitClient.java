package com.lanrenex.services.connector;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback from the long-connection process: protocol switches, raw messages and the
 * connection status.
 */
public interface RetrofitClient extends IInterface {

    void onTrack(String oldProtocol, String newProtocol, String extra) throws RemoteException;

    void onMessage(String payload) throws RemoteException;

    void onStatusChanged(int newStatus) throws RemoteException;

    abstract class Stub extends Binder implements RetrofitClient {
        static final String DESCRIPTOR = "com.lanrenex.services.connector.RetrofitClient";
        static final int TRANSACTION_onTrack = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RetrofitClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RetrofitClient) {
                return (RetrofitClient) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onTrack:
                    data.enforceInterface(DESCRIPTOR);
                    onTrack(data.readString(), data.readString(), data.readString());
                    return true;
                case TRANSACTION_onMessage:
                    data.enforceInterface(DESCRIPTOR);
                    onMessage(data.readString());
                    return true;
                case TRANSACTION_onStatusChanged:
                    data.enforceInterface(DESCRIPTOR);
                    onStatusChanged(data.readInt());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements RetrofitClient {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int code, Parcel data) throws RemoteException {
                try {
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onTrack(String oldProtocol, String newProtocol, String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(oldProtocol);
                data.writeString(newProtocol);
                data.writeString(extra);
                send(TRANSACTION_onTrack, data);
            }

            @Override
            public void onMessage(String payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(payload);
                send(TRANSACTION_onMessage, data);
            }

            @Override
            public void onStatusChanged(int newStatus) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(newStatus);
                send(TRANSACTION_onStatusChanged, data);
            }
        }
    }
}
