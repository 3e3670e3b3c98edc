// Stand-in for the Boxing media picker (com.bilibili.boxing): the picker manager under its short name.
package com.bilibili.boxing.model;

public class b {
    public static BoxingManager b() {
        return BoxingManager.getInstance();
    }
}
