/*
 * Reads the app's own version name from the package manager and returns "0.0.0" when the lookup
 * throws.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.albevo.player.AdHelper;

public final class VersionHelper {

	/**
	 * getVersionName is static, so it works without this shared instance.
	 */
	public static VersionHelper instance = new VersionHelper();

	public static VersionHelper getInstance() {
		return instance;
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo packageInfo = AdHelper.PackageQueryUtils.getPackageInfo(context.getPackageManager(), context.getPackageName(), 16);
			return packageInfo.versionName;
		} catch (Exception exception) {
			return "0.0.0";
		}
	}
}
