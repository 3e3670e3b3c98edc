package app.constants;

import kotlin.Metadata;

import app.annotation.NonNull2;

@Metadata(bv = {}, d1 = "\0\u0002\n\0\u00a8\u0006\0", d2 = "app_kuaiyinfmProductCpu32Release", k = 2, mv = {1, 5, 1})
public final class ProductConstants {

    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    @NonNull2
    public static final String CHANNEL_TWO = "2";
    @NonNull2
    public static final String CHANNEL_ONE = "1";
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_TWENTY = 20;
    public static final int CODE_TWENTY_ONE = 21;
    public static final int CODE_TWENTY_TWO = 22;
    public static final int CODE_TWENTY_THREE = 23;
    public static final int CODE_TWENTY_FOUR = 24;
    public static final int CODE_TWENTY_FIVE = 25;
    public static final int CODE_TWENTY_SIX = 26;
    public static final int CODE_TWENTY_SEVEN = 27;
    @NonNull2
    public static final String SOURCE_ONE = "1";
    @NonNull2
    public static final String SOURCE_TWO = "2";
    @NonNull2
    public static final String SOURCE_THREE = "3";
    @NonNull2
    public static final String SOURCE_FOUR = "4";

}
