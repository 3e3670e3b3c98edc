package count;

import util.StringUtils;

public class CountFormatter {

    /**
     * 根据源数字计算
     *
     * @param isIncrease  是否增加
     * @param step        步骤，增加还是减小几位
     * @param originCount 加减的原始数字，可能带单位
     * @return 加减后的结果, 不过该方法的数字不能超过 {@code Integer.MAX_VALUE}
     */
    public static String adjustCount(boolean isIncrease, int step, String originCount) {
        int origin = StringUtils.parseInt(originCount, -1);
        // A non-empty value that does not parse, such as one with a unit, comes back unchanged.
        if (StringUtils.isNotEmpty(originCount) && origin == -1) {
            return originCount;
        }
        if (StringUtils.isEmpty(originCount)) {
            origin = 0;
        }
        // Never below zero: "0" minus 1 gives "0".
        int count = Math.max(0, isIncrease ? origin + step : origin - step);
        // Only exactly 10000 becomes "1w": "9999" plus 1 gives "1w", but 10001 stays "10001".
        return count == 10000 ? "1w" : String.valueOf(count);
    }

    /**
     * 在原始的基础上加减 1
     *
     * @param isIncrease  是否增加
     * @param originCount 加减的原始数字，可能带单位
     * @return 加减后的结果
     */
    public static String stepCount(boolean isIncrease, String originCount) {
        return adjustCount(isIncrease, 1, originCount);
    }
}
