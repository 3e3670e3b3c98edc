/*
 * Client side of a Binder interface that fetches an open id from a remote service.
 * Stub.asInterface turns an IBinder into this interface, and OpenIdProxy sends each getOpenId call
 * as a single transaction on that binder.
 */
package app.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdInterface extends IInterface {

    abstract class Stub extends Binder implements OpenIdInterface {
        public static OpenIdInterface asInterface(IBinder iBinder) {
            // A null binder gives null. A local object registered under the descriptor is returned
            // directly; otherwise calls go through a proxy.
            if (iBinder == null) {
                return null;
            } else {
                IInterface iface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
                if (iface != null && iface instanceof OpenIdInterface) {
                    return (OpenIdInterface) iface;
                } else {
                    return new OpenIdProxy(iBinder);
                }
            }
        }

        public static class OpenIdProxy implements OpenIdInterface {
            public IBinder remote;

            public OpenIdProxy(IBinder iBinder) {
                remote = iBinder;
            }

            public String getOpenId(String packageName, String appSecret, String retry) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String openId;

                try {
                    // The descriptor token goes first so the receiving side can check the
                    // interface, and the three strings must follow in the order it reads them.
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(appSecret);
                    data.writeString(retry);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result is read.
                    reply.readException();
                    openId = reply.readString();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }

                return openId;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
