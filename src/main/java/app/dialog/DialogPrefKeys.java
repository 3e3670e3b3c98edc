/*
 * Builds per-ad preference key strings by prefixing the ad id and appending a suffix for each kind
 * of record.
 */
package app.dialog;

public class DialogPrefKeys {

    /**
     * 다이얼로그별 키를 생성한다.
     */
    public static String lastShowKey(String adId) {
        // For adId "42" this yields section_common_sdk_dialog_42_dialog_show_last. A null adId
        // becomes the text null in the key.
        return prefix(adId) + "_dialog_show_last";
    }

    public static String showCountKey(String adId) {
        return prefix(adId) + "_dialog_show_count";
    }

    public static String clickedKey(String adId) {
        return prefix(adId) + "_dialog_clicked";
    }

    private static String prefix(String adId) {
        return "section_common_sdk_dialog_" + adId;
    }

}
