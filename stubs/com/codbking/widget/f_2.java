// Stand-in for the codbking DatePicker (com.codbking.widget): date part helpers.
package com.codbking.widget;

import java.util.Calendar;
import java.util.Date;

public class f_2 {
    private static int field(Date date, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(field);
    }

    /** Year. */
    public static int j(Date date) {
        return field(date, Calendar.YEAR);
    }

    /** Month, 1 to 12. */
    public static int f(Date date) {
        return field(date, Calendar.MONTH) + 1;
    }

    /** Day of the month. */
    public static int b(Date date) {
        return field(date, Calendar.DAY_OF_MONTH);
    }
}
