// Stand-in for the Boxing media picker (com.bilibili.boxing): the picker manager under its other short name.
package com.bilibili.boxing.model;

public class b_2 {
    public static BoxingManager b() {
        return BoxingManager.getInstance();
    }
}
