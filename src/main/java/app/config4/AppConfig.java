package app.config4;

import kotlin.Metadata;

import app.annotation.NonNull2;

@Metadata(bv = {}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004", d2 = {"Lz4/c;", "", "<init>", "()V", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public final class AppConfig {
    @NonNull2
    public static final String appId = "kuaiyinfm";
    @NonNull2
    public static final String rsaPublicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALajpmAujozNqWDVKnjjjpymQ1VtAOjV19jpMu642NaWEfp/O8IX3dmsICGnX1SJPU53UIzDsJ2HF+PsZYDHNqsCAwEAAQ==";
    @NonNull2
    public static final String deviceIdFallback = "smdidisnull";
    @NonNull2
    public static final String authHashKey = "YOUR_AUTH_HASH_KEY";
    @NonNull2
    public static final String sdkSecretKey = "YOUR_SDK_SECRET_KEY";
    @NonNull2
    public static final String appName = "kuaiyinfm";
    @NonNull2
    public static final String umengAppKey = "YOUR_UMENG_APP_KEY";
    @NonNull2
    public static final String umengAppSecret = "YOUR_UMENG_APP_SECRET";
    @NonNull2
    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
    @NonNull2
    public static final String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
    @NonNull2
    public static final String qqAppId = "YOUR_QQ_APP_ID";
    @NonNull2
    public static final String clickSecret = "YOUR_CLICK_SECRET";
    @NonNull2
    public static final String mediaIdA = "YOUR_MEDIA_ID_A";
    @NonNull2
    public static final String tencentAppId = "YOUR_TENCENT_APP_ID";
    @NonNull2
    public static final String klevinAppId = "YOUR_KLEVIN_APP_ID";
    @NonNull2
    public static final String pangleAppId = "YOUR_PANGLE_APP_ID";
    @NonNull2
    public static final String vivoAppKey = "YOUR_VIVO_APP_KEY";
    @NonNull2
    public static final String kuaishouAppId = "YOUR_KUAISHOU_APP_ID";
    @NonNull2
    public static final String mediaIdB = "YOUR_MEDIA_ID_B";
    @NonNull2
    public static final String bidAppId = "YOUR_BID_APP_ID";
    @NonNull2
    public static final String adSecretKey = "YOUR_AD_SECRET_KEY";
    @NonNull2
    public static final String adSlotCode = "YOUR_AD_SLOT_CODE";
    @NonNull2
    public static final String appSecret = "YOUR_APP_SECRET";
    @NonNull2
    public static final String gdtAppId = "YOUR_GDT_APP_ID";
    @NonNull2
    public static final String channelCode = "10005";
    @NonNull2
    public static final String signatureKey = "YOUR_SIGNATURE_KEY";
    @NonNull2
    public static final String encodedPayload = "FVtEiuwPXCw4GUktij2+tY/k8+LWFArg2sp2hmzVWN97vEVbIIESonfy6MH6dL90tPWrF2QF1n8OW902WjST3o0zWUbJlP1kGuEC+geuV85bwazByPdNoARI4qAK7UhAvpRs+2U2a6lKOs2b51riXLSx00VxaYIo5bs45a2OxnCz2h9U+8aAu8aS1wVO5o61GSCSTZzDLQ6vjAGSiFn5QuxuXl/ejNVGqLkZMT7w/nVRsuJK2ozanFilZIT7JeKhn9/KDTGCEwGTSy7e/YVKv0+rEVER/ApT";
    @NonNull2
    public static final String encryptedKey = "YOUR_ENCRYPTED_KEY";
    @NonNull2
    public static final String pollingId = "YOUR_POLLING_ID";
    @NonNull2
    public static final AppConfig instance = new AppConfig();

    private AppConfig() {
    }
}
