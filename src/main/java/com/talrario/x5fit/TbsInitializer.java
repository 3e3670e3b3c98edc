/*
 * Reads the TBS core version and package name from the shared "core_info" properties file. When no
 * usable version is stored there, it picks the highest shared core version among four fixed
 * packages and writes it back for this app. loadCoreInfo copies what it reads into both this
 * class's static fields and TbsCoreInfo. shareCoreInfo runs the search, where findBestCoreVersion
 * asks TbsShareManager for each package's core version and keeps it only if isSignatureValid
 * accepts that package's signing certificate. All reads swallow errors, returning "" for strings
 * and 0 or -2 for the version.
 */
package com.talrario.x5fit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.cmcm.cmgame.utils.TbsCoreInfo;
import com.albevo.player.AdHelper;
import com.tencent.smtt.sdk.TbsShareManager;
import com.tencent.smtt.utils.TbsLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * <p>
 * TBS:内核初始化工具类.
 * <p>
 * 读取共享的内核信息，并在需要时为第三方应用写入可用的内核版本
 *
 */
public class TbsInitializer {
    /**
     * Tag for Log output from getConfigValue; readCoreVersion prints stack traces instead.
     */
    private static final String logTag = "TbsIniter";

    /**
     * Last version stored by loadCoreInfo: a positive version, 0 when missing or not positive, -2
     * when reading failed; 0 before any load.
     */
    public static int coreVersion = 0;
    /**
     * Last package name stored by loadCoreInfo, "" when missing or unreadable, null until
     * loadCoreInfo first runs.
     */
    public static String corePackageName;

    /**
     * Opens the shared core_info file, loads it as java.util.Properties and returns the value for
     * key, falling back to defaultValue only when the key is absent. Any failure yields "" rather
     * than defaultValue. The stream is closed both on the failure path and after a successful
     * load.
     */
    private static String getConfigValue(Context context, String key, String defaultValue) {
        BufferedInputStream bufferedInputStream = null;
        String property;
        try {
            File cst = TbsShareManager.getTbsShareFile(context, "core_info");
            // A missing share file returns "" at once, so defaultValue is ignored here too.
            if (cst == null) {
                return "";
            }
            bufferedInputStream = new BufferedInputStream(new FileInputStream(cst));
            Properties properties = new Properties();
            properties.load(bufferedInputStream);
            property = properties.getProperty(key, defaultValue);
        } catch (Throwable readE) {
            Log.e(logTag, "readCorePackageFromConfig: ", readE);
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Exception closeFileE2) {
                    Log.e(logTag, "readCorePackageFromConfig: ", closeFileE2);
                }
            }
            return "";
        }
        // Reached only after a successful load, so bufferedInputStream is non-null here.
        try {
            bufferedInputStream.close();
        } catch (Exception closeFileE) {
            Log.e(logTag, "readCorePackageFromConfig: ", closeFileE);
        }
        // getProperty with a default returns null only when defaultValue itself is null; that case
        // also maps to "".
        if (property != null) {
            return property;
        }
        return "";
    }

    /**
     * 读取共享配置中的TBS内核版本号，读取失败时返回 -2
     */
    private static int readCoreVersion(Context context) {
        BufferedInputStream bufferedInputStream = null;
        int version;
        try {
            File cst = TbsShareManager.getTbsShareFile(context, "core_info");
            if (cst == null) {
                return 0;
            }
            bufferedInputStream = new BufferedInputStream(new FileInputStream(cst));
            Properties properties = new Properties();
            properties.load(bufferedInputStream);
            String property = properties.getProperty("core_version", "");
            if ("".equals(property)) {
                version = 0;
            } else {
                // A value outside int range also fails parseInt and ends as -2.
                version = Math.max(Integer.parseInt(property), 0);
            }
        } catch (Throwable e3) {
            e3.printStackTrace();
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            return -2;
        }
        // Reached only after a successful read, so the stream is non-null.
        try {
            bufferedInputStream.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return version;
    }

    /**
     * Returns "" both when the key is missing and when the file cannot be read, since the default
     * passed is also "".
     */
    private static String readCorePackageName(Context context) {
        return getConfigValue(context, "core_packagename", "");
    }

    /**
     * Reads each value once and stores it in this class and in TbsCoreInfo; a failed version read
     * stores -2, distinct from the 0 stored for a missing value.
     */
    public static void loadCoreInfo(Context context) {
        int readCoreVersion = readCoreVersion(context);
        coreVersion = readCoreVersion;
        String readCorePackageName = readCorePackageName(context);
        corePackageName = readCorePackageName;
        TbsCoreInfo.coreVersion = readCoreVersion;
        TbsCoreInfo.corePackageName = readCorePackageName;
    }

    /**
     * Scans the four package names in order and returns the highest shared core version above 0
     * whose package passes the signature check, or 0 if none does. Example: versions 0, 120, 300
     * and 150, where the third package fails the check, give 150.
     */
    private static int findBestCoreVersion(Context context) {
        final String[] packageNames = {"com.tencent.tbs", "com.tencent.mm",
                "com.tencent.mobileqq", "com.qzone"};
        int bestCoreVersion = 0;
        for (int i = 0; i < packageNames.length; i++) {
            // This local coreVersion shadows the static field of the same name; the static value
            // is not touched here.
            int coreVersion = TbsShareManager.getSharedTbsCoreVersion(context, packageNames[i]);
            if (coreVersion > 0) {
                Context packageContext =
                        TbsShareManager.getPackageContext(context, packageNames[i], true);
                // A null package context skips verification and the version still counts; a
                // non-null one must pass isSignatureValid.
                if (packageContext == null || isSignatureValid(packageContext)) {
                    if (coreVersion > bestCoreVersion) {
                        bestCoreVersion = coreVersion;
                    }
                }
            }
        }
        return bestCoreVersion;
    }

    /**
     * Reads the stored version fresh instead of using the static coreVersion, and searches only
     * when it is 0 or below, which includes the -2 read failure. A found version above 0 is
     * written for this app as a third-party app with false as the last argument; otherwise nothing
     * is written.
     */
    public static void shareCoreInfo(Context context) {
        int readCoreVersion = readCoreVersion(context);
        TbsShareManager.isThirdPartyApp(context);

        if (readCoreVersion <= 0) {
            int findBestCoreVersion = findBestCoreVersion(context);
            if (findBestCoreVersion > 0) {
                TbsShareManager.writeCoreInfoForThirdPartyApp(context, findBestCoreVersion, false);
            }
        }
    }

    // 检测该包是否携带合法签名
    private static boolean isSignatureValid(Context context) {
        // When TbsShareManager reports an app-defined host core path, every package is accepted
        // without reading its signature.
        if (TbsShareManager.getHostCorePathAppDefined() != null) {
            return true;
        }
        try {
            // Reads the package's first signing certificate through AdHelper.PackageQueryUtils; a
            // null package info or an empty signature array throws and lands in the catch.
            // toCharsString gives the certificate as a hex string, compared below against a fixed
            // expected value per package name.
            @SuppressLint("PackageManagerGetSignatures") Signature signature = AdHelper.PackageQueryUtils.getPackageInfo(context.getPackageManager(),
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            // The package name selects which expected certificate applies; each branch returns the
            // exact string comparison, so a mismatch returns false.
            String packageName = context.getPackageName();
            if (packageName.equals("com.tencent.mtt")) {
                return signature
                    .toCharsString()
                    .equals(
                            "3082023f308201a8a00302010202044c46914a300d06092a864886f70d01010505003064310b30090603550406130238363110300e060355040813074265696a696e673110300e060355040713074265696a696e673110300e060355040a130754656e63656e74310c300a060355040b13035753443111300f0603550403130873616d75656c6d6f301e170d3130303732313036313835305a170d3430303731333036313835305a3064310b30090603550406130238363110300e060355040813074265696a696e673110300e060355040713074265696a696e673110300e060355040a130754656e63656e74310c300a060355040b13035753443111300f0603550403130873616d75656c6d6f30819f300d06092a864886f70d010101050003818d0030818902818100c209077044bd0d63ea00ede5b839914cabcc912a87f0f8b390877e0f7a2583f0d5933443c40431c35a4433bc4c965800141961adc44c9625b1d321385221fd097e5bdc2f44a1840d643ab59dc070cf6c4b4b4d98bed5cbb8046e0a7078ae134da107cdf2bfc9b440fe5cb2f7549b44b73202cc6f7c2c55b8cfb0d333a021f01f0203010001300d06092a864886f70d010105050003818100b007db9922774ef4ccfee81ba514a8d57c410257e7a2eba64bfa17c9e690da08106d32f637ac41fbc9f205176c71bde238c872c3ee2f8313502bee44c80288ea4ef377a6f2cdfe4d3653c145c4acfedbfbadea23b559d41980cc3cdd35d79a68240693739aabf5c5ed26148756cf88264226de394c8a24ac35b712b120d4d23a");
            }
            if (packageName.equals("com.tencent.mm")) {
                return signature.toCharsString()
                    .equals("308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499");
            }
            if (packageName.equals("com.tencent.mobileqq")) {
                return signature
                    .toCharsString()
                    .equals(
                            "30820253308201bca00302010202044bbb0361300d06092a864886f70d0101050500306d310e300c060355040613054368696e61310f300d06035504080c06e58c97e4baac310f300d06035504070c06e58c97e4baac310f300d060355040a0c06e885bee8aeaf311b3019060355040b0c12e697a0e7babfe4b89ae58aa1e7b3bbe7bb9f310b30090603550403130251513020170d3130303430363039343831375a180f32323834303132303039343831375a306d310e300c060355040613054368696e61310f300d06035504080c06e58c97e4baac310f300d06035504070c06e58c97e4baac310f300d060355040a0c06e885bee8aeaf311b3019060355040b0c12e697a0e7babfe4b89ae58aa1e7b3bbe7bb9f310b300906035504031302515130819f300d06092a864886f70d010101050003818d0030818902818100a15e9756216f694c5915e0b529095254367c4e64faeff07ae13488d946615a58ddc31a415f717d019edc6d30b9603d3e2a7b3de0ab7e0cf52dfee39373bc472fa997027d798d59f81d525a69ecf156e885fd1e2790924386b2230cc90e3b7adc95603ddcf4c40bdc72f22db0f216a99c371d3bf89cba6578c60699e8a0d536950203010001300d06092a864886f70d01010505000381810094a9b80e80691645dd42d6611775a855f71bcd4d77cb60a8e29404035a5e00b21bcc5d4a562482126bd91b6b0e50709377ceb9ef8c2efd12cc8b16afd9a159f350bb270b14204ff065d843832720702e28b41491fbc3a205f5f2f42526d67f17614d8a974de6487b2c866efede3b4e49a0f916baa3c1336fd2ee1b1629652049");
            }
            if (packageName.equals("com.tencent.tbs")) {
                return signature
                    .toCharsString()
                    .equals(
                            "3082023f308201a8a00302010202044c46914a300d06092a864886f70d01010505003064310b30090603550406130238363110300e060355040813074265696a696e673110300e060355040713074265696a696e673110300e060355040a130754656e63656e74310c300a060355040b13035753443111300f0603550403130873616d75656c6d6f301e170d3130303732313036313835305a170d3430303731333036313835305a3064310b30090603550406130238363110300e060355040813074265696a696e673110300e060355040713074265696a696e673110300e060355040a130754656e63656e74310c300a060355040b13035753443111300f0603550403130873616d75656c6d6f30819f300d06092a864886f70d010101050003818d0030818902818100c209077044bd0d63ea00ede5b839914cabcc912a87f0f8b390877e0f7a2583f0d5933443c40431c35a4433bc4c965800141961adc44c9625b1d321385221fd097e5bdc2f44a1840d643ab59dc070cf6c4b4b4d98bed5cbb8046e0a7078ae134da107cdf2bfc9b440fe5cb2f7549b44b73202cc6f7c2c55b8cfb0d333a021f01f0203010001300d06092a864886f70d010105050003818100b007db9922774ef4ccfee81ba514a8d57c410257e7a2eba64bfa17c9e690da08106d32f637ac41fbc9f205176c71bde238c872c3ee2f8313502bee44c80288ea4ef377a6f2cdfe4d3653c145c4acfedbfbadea23b559d41980cc3cdd35d79a68240693739aabf5c5ed26148756cf88264226de394c8a24ac35b712b120d4d23a");
            }
            if (packageName.equals("com.qzone")) {
                return signature.toCharsString()
                    .equals(
                            "308202ad30820216a00302010202044c26cea2300d06092a864886f70d010105050030819a310b3009060355040613023836311530130603550408130c4265696a696e672043697479311530130603550407130c4265696a696e67204369747931263024060355040a131d515a6f6e65205465616d206f662054656e63656e7420436f6d70616e7931183016060355040b130f54656e63656e7420436f6d70616e79311b301906035504031312416e64726f696420515a6f6e65205465616d301e170d3130303632373034303830325a170d3335303632313034303830325a30819a310b3009060355040613023836311530130603550408130c4265696a696e672043697479311530130603550407130c4265696a696e67204369747931263024060355040a131d515a6f6e65205465616d206f662054656e63656e7420436f6d70616e7931183016060355040b130f54656e63656e7420436f6d70616e79311b301906035504031312416e64726f696420515a6f6e65205465616d30819f300d06092a864886f70d010101050003818d003081890281810082d6aca037a9843fbbe88b6dd19f36e9c24ce174c1b398f3a529e2a7fe02de99c27539602c026edf96ad8d43df32a85458bca1e6fbf11958658a7d6751a1d9b782bf43a8c19bd1c06bdbfd94c0516326ae3cf638ac42bb470580e340c46e6f306a772c1ef98f10a559edf867f3f31fe492808776b7bd953b2cba2d2b2d66a44f0203010001300d06092a864886f70d0101050500038181006003b04a8a8c5be9650f350cda6896e57dd13e6e83e7f891fc70f6a3c2eaf75cfa4fc998365deabbd1b9092159edf4b90df5702a0d101f8840b5d4586eb92a1c3cd19d95fbc1c2ac956309eda8eef3944baf08c4a49d3b9b3ffb06bc13dab94ecb5b8eb74e8789aa0ba21cb567f538bbc59c2a11e6919924a24272eb79251677");
            }
            if (packageName.equals("com.tencent.qqpimsecure")) {
                return signature.toCharsString()
                    .equals(
                            "30820239308201a2a00302010202044c96f48f300d06092a864886f70d01010505003060310b300906035504061302434e310b300906035504081302474431123010060355040713094775616e677a686f753110300e060355040a130754656e63656e74310b3009060355040b130233473111300f0603550403130857696c736f6e57753020170d3130303932303035343334335a180f32303635303632333035343334335a3060310b300906035504061302434e310b300906035504081302474431123010060355040713094775616e677a686f753110300e060355040a130754656e63656e74310b3009060355040b130233473111300f0603550403130857696c736f6e577530819f300d06092a864886f70d010101050003818d0030818902818100b56e79dbb1185a79e52d792bb3d0bb3da8010d9b87da92ec69f7dc5ad66ab6bfdff2a6a1ed285dd2358f28b72a468be7c10a2ce30c4c27323ed4edcc936080e5bedc2cbbca0b7e879c08a631182793f44bb3ea284179b263410c298e5f6831032c9702ba4a74e2ccfc9ef857f12201451602fc8e774ac59d6398511586c83d1d0203010001300d06092a864886f70d0101050500038181002475615bb65b8d8786b890535802948840387d06b1692ff3ea47ef4c435719ba1865b81e6bfa6293ce31747c3cd6b34595b485cc1563fd90107ba5845c28b95c79138f0dec288940395bc10f92f2b69d8dc410999deb38900974ce9984b678030edfba8816582f56160d87e38641288d8588d2a31e20b89f223d788dd35cc9c8");
            }
            // Package names with no branch above are accepted without any comparison.
            return true;
        } catch (Exception e) {
            // Any exception while reading the package info or its signature rejects the package,
            // so findBestCoreVersion ignores its version.
            TbsLog.i("TbsInstaller", "TbsInstaller-installLocalTbsCore getPackageInfo fail");
            return false;
        }
    }
}
