/*
 * Declares an interface of eight abstract methods, with no implementation shown.
 */
package jxl.format;

public interface g_2 {
    int E();

    boolean G();

    int Q();

    o_2 R();

    p_2 S();

    f_2 U();

    String getName();

    boolean w();
}
