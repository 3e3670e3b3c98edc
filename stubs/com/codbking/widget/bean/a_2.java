// Stand-in for the codbking DatePicker (com.codbking.widget): one picked date.
package com.codbking.widget.bean;

import java.util.Date;

public class a_2 {
    public final Date date;

    public a_2(Date date) {
        this.date = date;
    }
}
