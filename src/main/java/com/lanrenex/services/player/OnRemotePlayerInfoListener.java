/*
 * Declares a one-method Binder callback that carries a RemotePlayerInfo between processes. A
 * caller wraps a received IBinder with Stub.asInterface, which gives the local object in the same
 * process and a proxy otherwise. The proxy writes the interface token, a presence flag and the
 * object into a Parcel and transacts it. The receiving Stub.onTransact reads them back in the same
 * order and then calls its own onRemotePlayerInfo. A default implementation, settable once per
 * process, takes the call when the remote side does not handle the transaction.
 */
package com.lanrenex.services.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnRemotePlayerInfoListener extends IInterface {
	/**
	 * No-op implementation of {@link OnRemotePlayerInfoListener}.
	 */
	public static class EmptyRemotePlayerInfoListener implements OnRemotePlayerInfoListener {
		@Override
		public void onRemotePlayerInfo(RemotePlayerInfo playerInfo) throws RemoteException {
			return;
		}

		@Override
		public IBinder asBinder() {
			// Returns null, so this object has no Binder to send to another process.
			return null;
		}
	}

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class Stub extends Binder implements OnRemotePlayerInfoListener {
		private static final String DESCRIPTOR = "com.lanrenex.services.player.OnRemotePlayerInfoListener";
		/**
		 * The proxy and onTransact both use this code, so the sending and receiving sides must
		 * agree on it.
		 */
		static final int TRANSACTION_onRemotePlayerInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);

		/**
		 * Construct the stub and attach it to the interface.
		 */
		public Stub() {
			// Registering the descriptor lets queryLocalInterface in asInterface find this object
			// when the caller and the stub share a process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an OnRemotePlayerInfoListener interface, generating a proxy if needed.
		 */
		public static OnRemotePlayerInfoListener asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A non-null result means the binder lives in this process, so the object is returned
			// as is and nothing is parceled.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof OnRemotePlayerInfoListener))) {
				return ((OnRemotePlayerInfoListener) iin);
			}
			return new RemotePlayerInfoListenerProxy(obj);
		}

		/**
		 * The default is stored on the proxy class. Once it is set, any further call throws, even
		 * one passing null; before that, null returns false and leaves it unset.
		 */
		public static boolean setDefaultImpl(OnRemotePlayerInfoListener impl) {
			// Only one default implementation may be set.
			if (RemotePlayerInfoListenerProxy.sDefaultImpl != null) {
				throw new IllegalStateException("setDefaultImpl() called twice");
			}
			else if (impl != null) {
				RemotePlayerInfoListenerProxy.sDefaultImpl = impl;
				return true;
			}
			return false;
		}

		public static OnRemotePlayerInfoListener getDefaultImpl() {
			return RemotePlayerInfoListenerProxy.sDefaultImpl;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case TRANSACTION_onRemotePlayerInfo: {
					// Throws SecurityException if the caller's interface token differs from
					// DESCRIPTOR.
					data.enforceInterface(DESCRIPTOR);
					RemotePlayerInfo info;
					// The leading int mirrors the proxy: 1 means an object follows and 0 means
					// null, so a null info reaches the listener as null.
					if ((0 != data.readInt())) {
						info = RemotePlayerInfo.CREATOR.createFromParcel(data);
					}
					else {
						info = null;
					}
					onRemotePlayerInfo(info);
					reply.writeNoException();
					return true;
				}
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class RemotePlayerInfoListenerProxy implements OnRemotePlayerInfoListener {
			/**
			 * Fallback used when the remote transaction is not handled.
			 */
			public static OnRemotePlayerInfoListener sDefaultImpl;
			private IBinder remote;

			RemotePlayerInfoListenerProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			/**
			 * Interface descriptor of the class.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onRemotePlayerInfo(RemotePlayerInfo playerInfo) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if ((playerInfo != null)) {
						data.writeInt(1);
						playerInfo.writeToParcel(data, 0);
					}
					else {
						data.writeInt(0);
					}
					// Flags 0 make this a two-way call that waits for the reply. A false status
					// hands the call to the default implementation instead and skips reading the
					// reply.
					boolean _status = remote.transact(TRANSACTION_onRemotePlayerInfo, data, reply, 0);
					if (!_status && (getDefaultImpl() != null)) {
						getDefaultImpl().onRemotePlayerInfo(playerInfo);
						return;
					}
					// Rethrows any exception the receiving side wrote into the reply.
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	/**
	 * Called with player info from the remote side.
	 *
	 * @param playerInfo player info; may be null
	 */
	public void onRemotePlayerInfo(RemotePlayerInfo playerInfo) throws RemoteException;
}
