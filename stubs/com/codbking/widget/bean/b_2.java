// Stand-in for the codbking DatePicker (com.codbking.widget): which date parts the picker asks for.
package com.codbking.widget.bean;

public enum b_2 {
    TYPE_YMD
}
