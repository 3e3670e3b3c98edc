// Stand-in for the codbking DatePicker (com.codbking.widget): told the picked date.
package com.codbking.widget;

import java.util.Date;

public interface h_2 {
    void a(Date date);
}
