// Stand-in for the TT video SDK's environment setup (app identity, region, crash handler, log
// switches) that PlayerEngineHelper configures before the engine starts.
package playerenv;

import android.content.Context;

public final class PlayerEnv {

    public interface Config {
        String getRegion();

        Context getContext();

        Thread.UncaughtExceptionHandler getUncaughtExceptionHandler();

        String getAppID();

        String getAppName();
    }

    private static volatile Config config;
    private static volatile boolean appLogEnabled = true;
    private static volatile boolean debugLogEnabled;

    private PlayerEnv() {
    }

    public static void init(Config config) {
        PlayerEnv.config = config;
    }

    public static void setAppLogEnabled(boolean enabled) {
        appLogEnabled = enabled;
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }
}
