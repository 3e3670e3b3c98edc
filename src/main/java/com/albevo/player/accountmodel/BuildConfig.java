package com.albevo.player.accountmodel;

/** 账号库打包编译类
 */
public final class BuildConfig {

    /** 账号库。打包编译类。
     * true : DEBUG模式
     * false : RELEASE模式
     * */
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.albevo.player.accountmodel";
    public static final String BUILD_TYPE = "release";
}
