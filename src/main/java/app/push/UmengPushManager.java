/*
 * Keeps one app-wide push channel on the com.igexin PushManager SDK. register makes sure the
 * notification channel exists, then starts the SDK, turns pushes on and reports its client id;
 * unregister turns pushes off. Static volatile flags are set before each guarded step and reset if
 * it throws, so a failure lets the next call retry.
 */
package app.push;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.common.manager.notify.PlayNotificationHelper;
import com.albevo.player.v2.third.push.PushChannel;
import com.lanrenex.domain.DomainFacade;

public class UmengPushManager extends PushChannel {


	private static final String TAG = "UMPushManager";
	private static volatile UmengPushManager instance;
	private static volatile boolean initialized;
	private static volatile boolean notifyInitialized;


	/**
	 * Double-checked locking on the volatile field creates the single instance; it keeps the
	 * application context, so passing an Activity does not hold that Activity.
	 */
	public static UmengPushManager getInstance(Context context) {
		if (instance == null) {
			synchronized (UmengPushManager.class) {
				if (instance == null) {
					instance = new UmengPushManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	private void initPushManager() {
		Context context = getContext();
		PushManager.getInstance().initialize(context);
		// unregister turns pushes off; a later register turns them on again.
		PushManager.getInstance().turnOnPush(context);
	}

	@Override
	public void register() {
		// 注册通知渠道
		initNotifications();
		if (initialized) {
			return;
		}

		initialized = true;
		try {
			initPushManager();
			// The server addresses its pushes to the client id the push SDK gave this device.
			DomainFacade.getInstance().getRepository().getConfigStore()
					.reportGtCid(PushManager.getInstance().getClientid(getContext()));
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.getMessage());
			initialized = false;
		}
	}


	@Override
	public void unregister() {
		try {
			PushManager.getInstance().turnOffPush(getContext());
			// Clearing the flag is what makes the next register run initPushManager and report the
			// client id again.
			initialized = false;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.getMessage());
			initialized = false;
		}
	}

	public void initNotifications() {
		if (notifyInitialized) {
			return;
		}
		// Unlike initialized, unregister never clears this flag, so after one successful creation
		// later calls return at once.
		notifyInitialized = true;
		try {
			PlayNotificationHelper.createMessageChannel(getContext());
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.getMessage());
			notifyInitialized = false;
		}
	}


	private UmengPushManager(Context context) {
		super(context);
	}
}
