/*
 * Gives splash ad pages a dimmed, translucent window. isStubActivity picks out the ad SDK's
 * portrait stub page, but only while an inserted splash is active. Each public setter paints the
 * window dark or light, then calls hidden Activity methods through reflection to make the window
 * translucent.
 */
package com.albevo.player.ad.ui.splash;

import util.StringUtils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.ad.business.model.SplashManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SplashWindowHelper {

	// 穿山甲竖屏stub页面
	private static final String stubPortraitActivity = "com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity";


	/**
	 * True only when the class name matches the stub page and the splash manager also reports an
	 * inserted splash.
	 */
	public static boolean isStubActivity(String clsName) {
		return StringUtils.isEqual(clsName, stubPortraitActivity) && SplashManager.getInstance().isInsertSplash();
	}

	public static void setDarkWindowBackground(Activity activity) {
		setWindowBackground(activity, ContextCompat.getColor(activity, R.color.color_88000000));
	}

	public static void setLightWindowBackground(Activity activity) {
		setWindowBackground(activity, ContextCompat.getColor(activity, R.color.color_20000000));
	}


	// 设置窗口背景色并转为透明
	private static void setWindowBackground(Activity activity, int color) {
		// 通过反射，将activity沉浸
		try {
			// The colour is set before any reflection, so it stays even if a later reflective step
			// throws.
			activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
			Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
			getActivityOptions.setAccessible(true);
			Object options = getActivityOptions.invoke(activity);

			Class<?>[] classes = Activity.class.getDeclaredClasses();
			Class<?> translucentConversionListenerClazz = null;
			// If several nested classes match, the last one found is used.
			for (Class clazz : classes) {
				if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
					translucentConversionListenerClazz = clazz;
				}
			}
			Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
					translucentConversionListenerClazz, ActivityOptions.class);
			convertToTranslucent.setAccessible(true);
			// A null listener asks for no callback when the conversion ends; the options read
			// above are passed straight back in.
			convertToTranslucent.invoke(activity, null, options);
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
