package util;

/**
 * Number parsing that falls back to a default instead of throwing.
 */
public class NumberUtils {

    /**
     * The text parsed as an int, or defaultValue when it is null or not a number.
     */
    public static int stringToInteger(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
