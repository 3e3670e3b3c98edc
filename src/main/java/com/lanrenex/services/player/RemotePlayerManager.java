/*
 * Gives the app process a local facade over the player that runs in PlayerService, reached through
 * a Binder interface. connect or connectService launches the service. onConnected and
 * onReconnected wrap the received binder and register the stored info listener again.
 * onDisconnected drops the proxy and sends the listener a synthetic ERROR event. Each player
 * method copies the current proxy into a local variable and returns a fallback when there is none;
 * otherwise it forwards one call and swallows the failures it catches.
 */
package com.lanrenex.services.player;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Surface;

import com.albevo.player.services.base.Logger;
import com.lanrenex.base.systemserver.ServiceCallback;
import com.lanrenex.base.systemserver.ServiceClient;
import com.lanrenex.base.systemserver.ServiceLauncher;

/**
 * Client-side access to the remote player running in {@link PlayerService}.
 */
public class RemotePlayerManager extends ServiceClient {
	private static final String TAG = "PlayerManager";

	/**
	 * The player to use to play audio.
	 */
	private RemotePlayer remotePlayer;

	/**
	 * Kept on this side so it survives disconnects and can be registered again on each connect.
	 */
	private OnRemotePlayerInfoListener playerInfoListener;

	/**
	 * Constructor.
	 *
	 * @param processName name passed to the service client
	 * @param binder      binder passed to the service client
	 */
	public RemotePlayerManager(String processName, IBinder binder) {
		super(processName, binder);
	}

	public void addPreloadTask(String url, String header, int preLoadSizeType) {
		// Reading the field once means the null check and the call use the same proxy, even if
		// onDisconnected clears the field in between. Every player method below follows this
		// pattern.
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when addPreloadTask");
			return;
		}
		try {
			// Only RemoteException is caught here, so a runtime exception from the call reaches
			// the caller.
			player.setHeaders(url, header, preLoadSizeType);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void connectRemoteIfNeeded() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "connectRemoteIfNeeded return, cause not ready");
			return;
		}
		try {
			player.detach();
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConnected(IBinder service) {
		// asInterface returns the local object when the service runs in this process and a proxy
		// otherwise.
		this.remotePlayer = RemotePlayer.PlayerStub.asInterface(service);
		Logger.log(TAG, "====binderCreated " + service);
		//注册的时候服务还没有启动，这里需要重新绑定回调
		OnRemotePlayerInfoListener listener = this.playerInfoListener;
		if (listener != null) {
			// A listener set before the connection was only stored, so it is pushed to the new
			// player here and again on every reconnect.
			setOnPlayerInfoListener(listener);
		}
	}

	@Override
	protected void onDisconnected() {
		Logger.log(TAG, "====binderDied");
		// Cleared first, so any player call made from the listener below sees no player and
		// returns its fallback.
		this.remotePlayer = null;
		if (this.playerInfoListener != null) {
			// The ERROR event is built locally and delivered by a direct call, so the listener
			// learns of the lost service even though the remote side can no longer report it.
			RemotePlayerInfo info = new RemotePlayerInfo();
			info.setEvent(RemotePlayerInfo.PlayerEvent.ERROR);
			// Tell the listener that the remote service died
			try {
				this.playerInfoListener.onRemotePlayerInfo(info);
			}
			catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Return duration in milliseconds
	 *
	 * @return Duration in milliseconds
	 */
	public long getDuration() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when getDuration");
			// 0 stands for both no connection and a failed call, so callers cannot tell either
			// case from a real zero duration.
			return 0;
		}
		try {
			return player.getDuration();
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public long getPlayPosition() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when getPlayPosition");
			return 0;
		}
		try {
			return player.getCurrentPosition();
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public String getDataSource() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when getDataSource");
			return "";
		}
		try {
			return player.getDataSource();
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getPlayerKernel() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when getPlayerKernel");
			return "";
		}
		try {
			return player.getMetadata();
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
			return "";
		}
	}

	public double[] getAudioSpectrum() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when setAudioEffect");
			return new double[0];
		}
		try {
			// A missing player or a RemoteException gives an empty array, never null; a runtime
			// exception is not caught.
			return player.getFrameTimes();
		}
		catch (RemoteException e) {
			return new double[0];
		}
	}

	public int getVideoHeight() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when getVideoHeight");
			return 0;
		}
		try {
			return player.getVideoHeight();
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public int getVideoWidth() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when getVideoWidth");
			return 0;
		}
		try {
			return player.getVideoWidth();
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Returns the service class type.
	 *
	 * @return The service class type.
	 */
	@Override
	protected Class getServiceClass() {
		return PlayerService.class;
	}

	@Override
	protected void onReconnected(IBinder service) {
		onConnected(service);
	}

	/**
	 * Returns true if the remote player is currently connected.
	 *
	 * @return True if connected, false if not.
	 */
	public boolean isConnected() {
		// This only tells whether a proxy is held: it is true from onConnected until
		// onDisconnected.
		return null != remotePlayer;
	}

	public boolean isLooping() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when isLooping");
			return false;
		}
		try {
			return player.isLooping();
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void pause() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when pause");
			return;
		}
		try {
			player.pause();
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void play(String url, Bundle options) {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "PlayerManager remote player is null, when play");
			return;
		}
		try {

			// Only RemoteException is caught, so a runtime exception from setDataSource reaches
			// the caller.
			player.setDataSource(url, options);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void playVideo(String url, Surface targetSurface, Bundle options) {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when playVideo");
			return;
		}
		try {
			player.openVideo(url, targetSurface, options);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void release() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when release");
			return;
		}
		try {
			player.release();
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void seekTo(long milliseconds) {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when seek");
			return;
		}
		try {
			player.seekTo(milliseconds);
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void seekToStart() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when seek");
			return;
		}
		try {
			// Going back to the start is done through the remote reset call, not through seekTo.
			player.reset();
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void setAudioEffect(int[] effectArray) {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when setAudioEffect");
			return;
		}
		try {
			player.selectTracks(effectArray);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void playEffect(Bundle effectParams) {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when setDynamicAudioEffect");
			return;
		}
		try {
			// Unlike the other methods, this one catches every Exception, so no failure of
			// setOptions reaches the caller.
			player.setOptions(effectParams);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setFftEnabled(boolean enabled) {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "setFftEnable return, cause not ready");
			return;
		}
		try {
			player.setMuted(enabled);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setLooping(boolean looping) {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when setLooping");
			return;
		}
		try {
			player.setLooping(looping);
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	public OnRemotePlayerInfoListener getOnPlayerInfoListener() {
		return playerInfoListener;
	}

	public void setOnPlayerInfoListener(OnRemotePlayerInfoListener listener) {
		// A null listener is ignored, so this method cannot clear the stored listener.
		if (listener == null) {
			return;
		}
		// Stored before the connection check, so onConnected can register the listener later if no
		// player is bound yet.
		this.playerInfoListener = listener;
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when setOnPlayerInfoListener");
			return;
		}
		try {
			player.setListener(listener);
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void setSpeed(float speed) {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when setDynamicAudioEffect");
			return;
		}
		try {
			player.setSpeed(speed);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setSurface(Surface targetSurface) {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when setSurface");
			return;
		}
		try {
			player.setSurface(targetSurface);
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void setVolume(float leftVolume, float rightVolume) {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when setVolume");
			return;
		}
		try {
			player.setVolume(leftVolume, rightVolume);
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void start() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when start");
			return;
		}
		try {
			player.start();
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		RemotePlayer player = this.remotePlayer;
		if (player == null) {
			Logger.log(TAG, "remote player is null, when stop");
			return;
		}
		try {
			player.stop();
		}
		catch (RemoteException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void connect() {
		// Launches the service without a completion callback.
		connectService(null);
	}

	public void connectService(ServiceCallback.ServiceCallbackListener listener) {
		// getServiceClass supplies PlayerService as the class to launch.
		ServiceLauncher.launch(getServiceClass(), listener);
	}
}
