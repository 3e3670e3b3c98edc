package com.cmcm.cmgame.utils;

/**
 * The shared X5 (TBS) core the game SDK found, as TbsInitializer.loadCoreInfo read it.
 */
public class TbsCoreInfo {
    public static int coreVersion = 0;
    public static String corePackageName;
}
