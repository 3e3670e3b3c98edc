package com.albevo.player;

public final class BuildConfig {
    
    public static final boolean DEBUG = false;
    
    public static final String APPLICATION_ID = "com.albevo.fm";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "kuaiyinfmProductCpu32";

    public static final int VERSION_CODE = 5021023;
    
    public static final String VERSION_NAME = "5.21.23";
    
    public static final String FLAVOR_product = "kuaiyinfm";

    public static final String FLAVOR_env = "product";
    
    public static final String FLAVOR_abi = "cpu32";
}
