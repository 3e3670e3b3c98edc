package com.albevo.player.upgrade;

import kotlin.Metadata;

import app.annotation.NonNull2;
import app.annotation.Nullable2;
import storage.StoragePaths;

@Metadata(bv = {}, d1 = "\0\b\n\u0002\u0010\u000e\n\u0002\b\u0007\"\u0019\u0010\u0004\u001a\u0004\u0018\u00010\08\u0006\u00a2\u0006\f\n\u0004\b\u0001\u0010\u0002\u001a\u0004\b\u0001\u0010\u0003\"\u0014\u0010\u0006\u001a\u00020\08\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0002\u00a8\u0006\u0007", d2 = {"", "a", "Ljava/lang/String;", "()Ljava/lang/String;", "APK_PATH", "b", "APK_NAME", "app_kuaiyinfmProductCpu32Release"}, k = 2, mv = {1, 5, 1})
public final class UpgradeFiles {
    @Nullable2
    private static final String apkPath = StoragePaths.getAlbeVoDir();
    @NonNull2
    public static final String apkName = "KY_APP_FILE.apk";

    @Nullable2
    public static final String getApkPath() {
        return apkPath;
    }
}
