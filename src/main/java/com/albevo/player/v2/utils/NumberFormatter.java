/*
 * Formats numbers as short strings, scaling large counts into ten-thousand and hundred-million
 * units read from string resources.
 */
package com.albevo.player.v2.utils;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;

import java.text.DecimalFormat;

public class NumberFormatter {
    /**
     * Optional '#' digits drop trailing zeros: with dotNumber 2 the pattern is '#.##', so 1.5
     * prints as '1.5' and 1.2345 as '1.23'.
     */
    public static String formatDecimal(double number, int dotNumber) {
        StringBuilder builder = new StringBuilder();
        if (dotNumber == 0) {
            builder.append("#");
        } else {
            builder.append("#.");
            for (int i = 0; i < dotNumber; i++) {
                builder.append("#");
            }
        }
        DecimalFormat formater = new DecimalFormat(builder.toString());
        return formater.format(number);
    }


    public static String formatCount(String count) {
        if ("".equals(count)) {
            return "0";
        }

        Double d = null;
        try {
            d = Double.parseDouble(count.trim());
            // For example '123456' becomes 12.3456, formatted as '12.35' plus the ten-thousand
            // unit; values under 10,000 skip both branches and are truncated, so '9999.7' returns
            // '9999'.
            if (d >= Math.pow(10, 8)) {//亿
                return formatDecimal(d / Math.pow(10, 8), 2)
                        + AppContext2.getContext().getString(R.string.number_unit_hundred_million);
            } else if (d >= Math.pow(10, 4)) {//万
                return formatDecimal(d / Math.pow(10, 4), 2)
                        + AppContext2.getContext().getString(R.string.number_unit_ten_thousand);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "0";
        }
        return d.longValue() + "";
    }

}
