/*
 * Lets one process control a media player that runs in another process over Android Binder, with
 * one numbered transaction for each player operation. A client passes the service's binder to
 * PlayerStub.asInterface: a binder from the same process comes back as the implementing object
 * itself, and any other binder is wrapped in Proxy2. Proxy2 writes each call's arguments into a
 * Parcel and sends it under that call's code. On the serving side, onTransact of a PlayerStub
 * subclass reads the arguments back in the same order and calls the implementation. A process-wide
 * fallback, set once through setDefaultImpl and kept in Proxy2's static field, takes the call when
 * the transaction is not handled. The proxy sends setHeaders, setDataSource, openVideo and detach
 * one-way, so these return before the service has acted on them.
 */
package com.lanrenex.services.player;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

/**
 * Every method declares RemoteException because through Proxy2 each call crosses a process
 * boundary. When asInterface finds a local object, the same methods run as plain calls in the
 * caller's process.
 */
public interface RemotePlayer extends IInterface {
    void selectTracks(int[] tracks) throws RemoteException;

    /**
     * The proxy sends this one-way, so the caller gets no result back, and an exception thrown by
     * the service does not reach it.
     */
    void setHeaders(String url, String headers, int type) throws RemoteException;

    /**
     * Also one-way through the proxy. The bundle may be null; a presence flag carries that to the
     * service side.
     */
    void setDataSource(String url, Bundle info) throws RemoteException;

    /**
     * One-way through the proxy. Surface and info may each be null, and each gets its own presence
     * flag on the wire.
     */
    void openVideo(String url, Surface surface, Bundle info) throws RemoteException;

    long getCurrentPosition() throws RemoteException;

    String getDataSource() throws RemoteException;

    long getDuration() throws RemoteException;

    int getVideoHeight() throws RemoteException;

    int getVideoWidth() throws RemoteException;

    void init() throws RemoteException;

    boolean isLooping() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    /**
     * Through the proxy the array is rebuilt from the reply, so a null returned by the service
     * arrives as null.
     */
    double[] getFrameTimes() throws RemoteException;

    void pause() throws RemoteException;

    void setMuted(boolean mute) throws RemoteException;

    void reset() throws RemoteException;

    void release() throws RemoteException;

    void resume() throws RemoteException;

    void seekTo(long msec) throws RemoteException;

    void setLooping(boolean looping) throws RemoteException;

    void setSpeed(float rate) throws RemoteException;

    void setSurface(Surface surface) throws RemoteException;

    void setVolume(float left, float right) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    String getMetadata() throws RemoteException;

    void toggle() throws RemoteException;

    /**
     * One-way through the proxy, like the setup calls above, so it returns without waiting for the
     * service.
     */
    void detach() throws RemoteException;

    /**
     * Only the listener's binder crosses the process boundary, so the listener must be an object
     * whose asBinder returns a real binder.
     */
    void setListener(OnRemotePlayerInfoListener listener) throws RemoteException;

    void setOptions(Bundle options) throws RemoteException;

    /**
     * Serving-side base class: a service subclasses it and supplies the RemotePlayer methods, and
     * onTransact dispatches incoming calls to them. The static helpers let clients turn a raw
     * binder into a RemotePlayer.
     */
    abstract class PlayerStub extends Binder implements RemotePlayer {
        /**
         * This token is written first in every request and checked by enforceInterface on arrival.
         * Proxy and stub must use exactly the same string, or every call fails that check.
         */
        private static final String DESCRIPTOR = "com.lanrenex.services.player.IRemotePlayer";
        /**
         * Codes are positional from FIRST_CALL_TRANSACTION: init is offset 0 and setSpeed is
         * offset 29. The proxy and the stub must use identical numbering; if they do not, a
         * request runs the wrong method. Moving or inserting a code shifts every code after it, so
         * new calls belong after offset 29.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_toggle = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setDataSource = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_openVideo = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setSurface = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_seekTo = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_isPlaying = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getDataSource = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setLooping = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_isLooping = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getCurrentPosition = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getVideoWidth = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_getVideoHeight = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_setListener = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_getMetadata = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_selectTracks = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_setOptions = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_setHeaders = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_detach = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_setMuted = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_getFrameTimes = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_setSpeed = IBinder.FIRST_CALL_TRANSACTION + 29;

        /**
         * Attaching this object under DESCRIPTOR lets queryLocalInterface find it, so asInterface
         * in the same process returns the object itself and no parceling happens.
         */
        public PlayerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Works once per process. The first non-null impl is stored and true is returned. Passing
         * null while nothing is stored returns false and changes nothing. Any call after an impl
         * is stored throws IllegalStateException, even one that passes null.
         */
        public static boolean setDefaultImpl(RemotePlayer impl) {
            if (Proxy2.sDefaultImpl == null) {
                if (impl != null) {
                    Proxy2.sDefaultImpl = impl;
                    return true;
                }
                return false;
            }
            throw new IllegalStateException("setDefaultImpl() called twice");
        }

        /**
         * A null binder gives null. A binder that was attached locally under DESCRIPTOR is
         * returned cast to RemotePlayer. Any other binder gets a fresh Proxy2 on every call, so
         * two lookups of one binder give two distinct proxies that share the same remote.
         */
        public static RemotePlayer asInterface(IBinder binder) {
            if (binder == null)
                return null;

            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof RemotePlayer)
                return (RemotePlayer) iInterface;

            return new Proxy2(binder);
        }

        /**
         * Gives null until setDefaultImpl has succeeded. Every Proxy2 in the process reads the
         * same value.
         */
        public static RemotePlayer getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This answers the framework's request for the interface name. It runs before any
            // token check, because this request carries no token.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            // Scratch locals shared by the cases. Only one case runs per call, and they start as
            // false and null, so an argument whose presence flag is 0 reaches the implementation
            // as null.
            boolean aBoolean = false;
            Bundle bundle = null;
            Surface surface = null;
            switch (code) {
                case TRANSACTION_init:
                    // enforceInterface throws SecurityException when the request's token differs
                    // from DESCRIPTOR, before any argument is read or any player method runs.
                    data.enforceInterface(DESCRIPTOR);
                    init();
                    // The proxy's readException reads this header first on every two-way reply.
                    // Any result value must therefore be written after it and never before.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_start:
                    data.enforceInterface(DESCRIPTOR);
                    start();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pause:
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resume:
                    data.enforceInterface(DESCRIPTOR);
                    resume();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_toggle:
                    data.enforceInterface(DESCRIPTOR);
                    toggle();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                // No reply is written here because the proxy sends this code one-way with a null
                // reply parcel. This matches the other one-way cases: openVideo, setHeaders and
                // detach.
                case TRANSACTION_setDataSource:
                    data.enforceInterface(DESCRIPTOR);
                    String url = data.readString();
                    // The int is a presence flag written by the proxy: 1 means a bundle follows, 0
                    // means the caller passed null. For example, setDataSource(url, null) arrives
                    // as the token, url and 0, and bundle stays null.
                    if (0 != data.readInt())
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    setDataSource(url, bundle);
                    return true;
                case TRANSACTION_openVideo:
                    data.enforceInterface(DESCRIPTOR);
                    String url1 = data.readString();
                    // Two flags are read in proxy order, surface first and then bundle. A call
                    // with a surface and no bundle arrives as 1, the surface data and then 0.
                    // Reading these in another order would misparse the parcel.
                    if (0 != data.readInt())
                        surface = Surface.CREATOR.createFromParcel(data);
                    if (0 != data.readInt())
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    openVideo(url1, surface, bundle);
                    return true;
                case TRANSACTION_setSurface:
                    data.enforceInterface(DESCRIPTOR);
                    // With flag 0 the local surface stays null, so setSurface(null) reaches the
                    // implementation unchanged.
                    if (0 != data.readInt())
                        surface = Surface.CREATOR.createFromParcel(data);
                    setSurface(surface);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_release:
                    data.enforceInterface(DESCRIPTOR);
                    release();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_seekTo:
                    data.enforceInterface(DESCRIPTOR);
                    // The long is read back exactly as the proxy wrote it. No unit conversion or
                    // range check happens here.
                    long msec = data.readLong();
                    seekTo(msec);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reset:
                    data.enforceInterface(DESCRIPTOR);
                    reset();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isPlaying:
                    data.enforceInterface(DESCRIPTOR);
                    aBoolean = isPlaying();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false. The proxy treats any
                    // nonzero value as true.
                    reply.writeInt(aBoolean ? 1 : 0);
                    return true;
                case TRANSACTION_getDataSource:
                    data.enforceInterface(DESCRIPTOR);
                    String dataSource = getDataSource();
                    reply.writeNoException();
                    reply.writeString(dataSource);
                    return true;
                case TRANSACTION_setLooping:
                    data.enforceInterface(DESCRIPTOR);
                    // aBoolean is still false at this point, so only a nonzero int turns it on.
                    // For example, the proxy's setLooping(true) sends 1, which becomes true here.
                    if (0 != data.readInt())
                        aBoolean = true;
                    setLooping(aBoolean);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isLooping:
                    data.enforceInterface(DESCRIPTOR);
                    aBoolean = isLooping();
                    reply.writeNoException();
                    reply.writeInt(aBoolean ? 1 : 0);
                    return true;
                case TRANSACTION_setVolume:
                    data.enforceInterface(DESCRIPTOR);
                    // Left is read before right, matching the proxy's write order. Swapping these
                    // reads would swap the channels.
                    float leftVolume = data.readFloat();
                    float rightVolume = data.readFloat();
                    setVolume(leftVolume, rightVolume);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getDuration:
                    data.enforceInterface(DESCRIPTOR);
                    long duration = getDuration();
                    reply.writeNoException();
                    reply.writeLong(duration);
                    return true;
                case TRANSACTION_getCurrentPosition:
                    data.enforceInterface(DESCRIPTOR);
                    long currentPosition = getCurrentPosition();
                    reply.writeNoException();
                    reply.writeLong(currentPosition);
                    return true;
                case TRANSACTION_getVideoWidth:
                    data.enforceInterface(DESCRIPTOR);
                    int videoWidth = getVideoWidth();
                    reply.writeNoException();
                    reply.writeInt(videoWidth);
                    return true;
                case TRANSACTION_getVideoHeight:
                    data.enforceInterface(DESCRIPTOR);
                    int videoHeight = getVideoHeight();
                    reply.writeNoException();
                    reply.writeInt(videoHeight);
                    return true;
                case TRANSACTION_setListener:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as the strong binder written by the proxy's
                    // writeStrongBinder and is turned back into an interface object by its own
                    // Stub.asInterface.
                    OnRemotePlayerInfoListener onPlayerInfoListener = OnRemotePlayerInfoListener.Stub.asInterface(data.readStrongBinder());
                    setListener(onPlayerInfoListener);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getMetadata:
                    data.enforceInterface(DESCRIPTOR);
                    String metadata = getMetadata();
                    reply.writeNoException();
                    reply.writeString(metadata);
                    return true;
                case TRANSACTION_selectTracks:
                    data.enforceInterface(DESCRIPTOR);
                    // createIntArray rebuilds the array that writeIntArray wrote. A null array on
                    // the client side comes back as null here.
                    int[] tracks = data.createIntArray();
                    selectTracks(tracks);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setOptions:
                    data.enforceInterface(DESCRIPTOR);
                    // The same presence-flag scheme as setDataSource: 0 means the client passed
                    // null and null is forwarded.
                    if (0 != data.readInt())
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    setOptions(bundle);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setHeaders:
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order url, headers, type. Like the other one-way cases, no reply
                    // is written.
                    String url2 = data.readString();
                    String headers = data.readString();
                    int type = data.readInt();
                    setHeaders(url2, headers, type);
                    return true;
                case TRANSACTION_detach:
                    data.enforceInterface(DESCRIPTOR);
                    // One-way with no arguments, so nothing follows the token and no reply is
                    // written.
                    detach();
                    return true;
                case TRANSACTION_setMuted:
                    data.enforceInterface(DESCRIPTOR);
                    if (0 != data.readInt())
                        aBoolean = true;
                    setMuted(aBoolean);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getFrameTimes:
                    data.enforceInterface(DESCRIPTOR);
                    double[] frameTimes = getFrameTimes();
                    reply.writeNoException();
                    // writeDoubleArray accepts null, and the proxy's createDoubleArray then
                    // returns null.
                    reply.writeDoubleArray(frameTimes);
                    return true;
                case TRANSACTION_setSpeed:
                    data.enforceInterface(DESCRIPTOR);
                    float rate = data.readFloat();
                    setSpeed(rate);
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            // Codes this switch does not list go to Binder's own handling. That handling returns
            // false for codes it does not recognise, and on the client that false result is what
            // sends a call to the default implementation.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side implementation used whenever the binder belongs to another process. Each
         * method obtains pooled parcels, writes the token and its arguments, and calls transact.
         * It then reads the reply or hands the call to the fallback, and recycles the parcels in
         * finally so they return to the pool on every path, including thrown exceptions.
         */
        private static class Proxy2 implements RemotePlayer {
            /**
             * Process-wide fallback, set through Stub.setDefaultImpl. It is consulted only when
             * transact returns false.
             */
            public static RemotePlayer sDefaultImpl;
            /**
             * Every transaction is sent to this binder. asBinder also returns it, so passing this
             * proxy on hands over the service's own binder and not a wrapper.
             */
            private IBinder remote;

            Proxy2(IBinder binder) {
                remote = binder;
            }

            @Override
            public void selectTracks(int[] tracks) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeIntArray(tracks);
                    // Flag 0 makes this a two-way call: transact blocks until the service has run
                    // selectTracks and filled the reply.
                    boolean done = remote.transact(TRANSACTION_selectTracks, _data, _reply, 0);
                    // When no fallback is registered, the reply is read whatever transact
                    // returned. readException rethrows an exception the service reported, even
                    // though this method returns nothing.
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().selectTracks(tracks);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setHeaders(String url, String headers, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeString(headers);
                    // The write order url, headers, type is the contract; the stub reads the three
                    // values back in exactly this order.
                    _data.writeInt(type);
                    // FLAG_ONEWAY with a null reply parcel: transact returns once the request is
                    // queued. Only one parcel was obtained, so finally recycles only _data.
                    boolean done = remote.transact(TRANSACTION_setHeaders, _data, null, IBinder.FLAG_ONEWAY);
                    if (done || getDefaultImpl() == null)
                        return;
                    getDefaultImpl().setHeaders(url, headers, type);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setDataSource(String url, Bundle info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);

                    // Writes 1 and then the bundle, or just 0 for null, so the stub knows whether
                    // to read a bundle at all.
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // One-way, so setDataSource returns before the service has used the url or the
                    // bundle.
                    boolean done = remote.transact(TRANSACTION_setDataSource, _data, null, IBinder.FLAG_ONEWAY);
                    if (done || getDefaultImpl() == null)
                        return;

                    getDefaultImpl().setDataSource(url, info);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void openVideo(String url, Surface surface, Bundle info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);

                    // The surface and the bundle each get their own flag, in this order.
                    // openVideo(url, s, null) therefore sends the token, url, 1, s's data and 0.
                    if (surface != null) {
                        _data.writeInt(1);
                        surface.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // One-way like setDataSource: returns as soon as the request is queued.
                    boolean done = remote.transact(TRANSACTION_openVideo, _data, null, IBinder.FLAG_ONEWAY);
                    if (done || getDefaultImpl() == null)
                        return;
                    getDefaultImpl().openVideo(url, surface, info);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public long getCurrentPosition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean done = remote.transact(TRANSACTION_getCurrentPosition, _data, _reply, 0);
                    // The exception header is read before the long. Reading the long first would
                    // take the header's int as data.
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readLong();
                    }
                    return getDefaultImpl().getCurrentPosition();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getDataSource() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean done = remote.transact(TRANSACTION_getDataSource, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        // The string can be null if the service returned null, because writeString
                        // and readString carry null through.
                        return _reply.readString();
                    }
                    return getDefaultImpl().getDataSource();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getDuration() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean done = remote.transact(TRANSACTION_getDuration, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        // The duration long comes directly after the exception header, mirroring
                        // the stub's write order.
                        return _reply.readLong();
                    }
                    return getDefaultImpl().getDuration();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVideoHeight() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean done = remote.transact(TRANSACTION_getVideoHeight, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        // Height and width are separate round trips, so a caller reading both
                        // makes two transactions.
                        return _reply.readInt();
                    }
                    return getDefaultImpl().getVideoHeight();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVideoWidth() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean done = remote.transact(TRANSACTION_getVideoWidth, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    return getDefaultImpl().getVideoWidth();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void init() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A two-way call even though it returns nothing, so the caller waits until
                    // init has finished in the service.
                    boolean done = remote.transact(TRANSACTION_init, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().init();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isLooping() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean done = remote.transact(TRANSACTION_isLooping, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        // The service writes 1 or 0, and any nonzero value is taken as true.
                        return 0 != _reply.readInt();
                    }
                    return getDefaultImpl().isLooping();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean done = remote.transact(TRANSACTION_isPlaying, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        // Same 1/0 encoding as isLooping.
                        return 0 != _reply.readInt();
                    }
                    return getDefaultImpl().isPlaying();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public double[] getFrameTimes() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean done = remote.transact(TRANSACTION_getFrameTimes, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        // createDoubleArray returns null when the service returned a null array.
                        return _reply.createDoubleArray();
                    }
                    return getDefaultImpl().getFrameTimes();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Two-way, so pause has completed in the service when this returns, unless an
                    // exception is rethrown.
                    boolean done = remote.transact(TRANSACTION_pause, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().pause();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMuted(boolean mute) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is sent as 1 or 0. For example, setMuted(true) sends 1, and the
                    // stub turns any nonzero value back into true.
                    _data.writeInt(mute ? 1 : 0);

                    boolean done = remote.transact(TRANSACTION_setMuted, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().setMuted(mute);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Two-way with no arguments beyond the token.
                    boolean done = remote.transact(TRANSACTION_reset, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().reset();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Two-way, so the service has finished release before control comes back here.
                    boolean done = remote.transact(TRANSACTION_release, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().release();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Two-way with no arguments beyond the token.
                    boolean done = remote.transact(TRANSACTION_resume, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().resume();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void seekTo(long msec) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as a 64-bit long, so the full long range reaches the service unchanged.
                    _data.writeLong(msec);
                    boolean done = remote.transact(TRANSACTION_seekTo, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().seekTo(msec);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLooping(boolean looping) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same 1/0 encoding as setMuted.
                    _data.writeInt(looping ? 1 : 0);
                    boolean done = remote.transact(TRANSACTION_setLooping, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().setLooping(looping);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSpeed(float rate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The float rate is passed as given, with no range check on this side.
                    _data.writeFloat(rate);

                    boolean done = remote.transact(TRANSACTION_setSpeed, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().setSpeed(rate);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSurface(Surface surface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null surface is sent as flag 0 and reaches the service's setSurface as
                    // null.
                    if (surface != null) {
                        _data.writeInt(1);
                        surface.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean done = remote.transact(TRANSACTION_setSurface, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().setSurface(surface);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVolume(float left, float right) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Left is written before right; the stub reads them in that order.
                    _data.writeFloat(left);
                    _data.writeFloat(right);
                    boolean done = remote.transact(TRANSACTION_setVolume, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().setVolume(left, right);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Two-way: waits for start to return in the service.
                    boolean done = remote.transact(TRANSACTION_start, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().start();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Two-way: waits for stop to return in the service.
                    boolean done = remote.transact(TRANSACTION_stop, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().stop();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getMetadata() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean done = remote.transact(TRANSACTION_getMetadata, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        // Read as a string that can be null, matching writeString in the stub.
                        return _reply.readString();
                    }
                    return getDefaultImpl().getMetadata();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void toggle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Two-way with no arguments beyond the token.
                    boolean done = remote.transact(TRANSACTION_toggle, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().toggle();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void detach() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One-way with no reply parcel: returns as soon as the request is queued, and
                    // the service's result is never seen.
                    boolean done = remote.transact(TRANSACTION_detach, _data, null, IBinder.FLAG_ONEWAY);
                    if (done || getDefaultImpl() == null)
                        return;
                    getDefaultImpl().detach();
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setListener(OnRemotePlayerInfoListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder. Otherwise only the listener's
                    // binder is written, and the stub rebuilds an interface around it.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    boolean done = remote.transact(TRANSACTION_setListener, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().setListener(listener);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setOptions(Bundle options) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Presence flag, then the bundle, in the same scheme as setDataSource.
                    if (options != null) {
                        _data.writeInt(1);
                        options.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean done = remote.transact(TRANSACTION_setOptions, _data, _reply, 0);
                    if (done || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().setOptions(options);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder, so asInterface on the result yields a new proxy to
                // the same service.
                return this.remote;
            }

            /**
             * Gives the same token this proxy writes at the start of every request.
             */
            public String getInterfaceDescriptor() {
                return RemotePlayer.PlayerStub.DESCRIPTOR;
            }
        }
    }

    /**
     * Methods here do nothing and return 0, false or null. It can be registered with
     * Stub.setDefaultImpl as the fallback for transactions the remote side does not handle.
     */
    class DefaultImpl implements RemotePlayer {
        @Override
        public void selectTracks(int[] tracks) throws RemoteException {

        }

        /**
         * Returning null means this object has no binder, so it cannot be sent to another process.
         * It works only as an in-process object.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void setHeaders(String url, String headers, int type) throws RemoteException {

        }

        @Override
        public void setDataSource(String url, Bundle info) throws RemoteException {

        }

        @Override
        public void openVideo(String url, Surface surface, Bundle info) throws RemoteException {

        }

        @Override
        public long getCurrentPosition() throws RemoteException {
            // Position, duration, width and height all come back as 0 from this class.
            return 0;
        }

        @Override
        public String getDataSource() throws RemoteException {
            return null;
        }

        @Override
        public long getDuration() throws RemoteException {
            return 0;
        }

        @Override
        public int getVideoHeight() throws RemoteException {
            return 0;
        }

        @Override
        public int getVideoWidth() throws RemoteException {
            return 0;
        }

        @Override
        public void init() throws RemoteException {

        }

        @Override
        public boolean isLooping() throws RemoteException {
            return false;
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            return false;
        }

        @Override
        public double[] getFrameTimes() throws RemoteException {
            // Returns null and not an empty array, so code that reads frame times through this
            // fallback sees null.
            return null;
        }

        @Override
        public void pause() throws RemoteException {

        }

        @Override
        public void setMuted(boolean mute) throws RemoteException {

        }

        @Override
        public void reset() throws RemoteException {

        }

        @Override
        public void release() throws RemoteException {

        }

        @Override
        public void resume() throws RemoteException {

        }

        @Override
        public void seekTo(long msec) throws RemoteException {

        }

        @Override
        public void setLooping(boolean looping) throws RemoteException {

        }

        @Override
        public void setSpeed(float rate) throws RemoteException {

        }

        @Override
        public void setSurface(Surface surface) throws RemoteException {

        }

        @Override
        public void setVolume(float left, float right) throws RemoteException {

        }

        @Override
        public void start() throws RemoteException {

        }

        @Override
        public void stop() throws RemoteException {

        }

        @Override
        public String getMetadata() throws RemoteException {
            // Metadata and the data source are both null here.
            return null;
        }

        @Override
        public void toggle() throws RemoteException {

        }

        @Override
        public void detach() throws RemoteException {

        }

        @Override
        public void setListener(OnRemotePlayerInfoListener listener) throws RemoteException {

        }

        @Override
        public void setOptions(Bundle options) throws RemoteException {

        }
    }
}
