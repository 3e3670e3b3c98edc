// Stand-in for the Boxing media picker (com.bilibili.boxing): the picker fragment type under its other short name.
package com.bilibili.boxing;

public abstract class c_2 extends c {
}
