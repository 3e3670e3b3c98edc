package com.albevo.player;

/** The ad code's names for {@link com.albevo.player.PackageQueryUtils}. */
public final class AdHelper {
    private AdHelper() {
    }

    public static class PackageQueryUtils extends com.albevo.player.PackageQueryUtils {
    }

    public static class PackageProxy extends com.albevo.player.PackageQueryUtils {
    }
}
