/*
 * Declares an interface of fifteen abstract methods; the shown code gives no implementation.
 */
package jxl.format;

public interface e_2 {
    m_2 F();

    d_2 K(c_2 p0);

    a_2 M();

    int N();

    q_2 O();

    f_2 V();

    boolean e();

    h_2 getFormat();

    i_2 getOrientation();

    g_2 i();

    f_2 j(c_2 p0);

    boolean n();

    boolean r();

    d_2 u(c_2 p0);

    boolean x();
}
