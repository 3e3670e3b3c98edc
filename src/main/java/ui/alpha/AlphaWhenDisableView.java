/*
 * Lets a view turn its dimming on disable on or off.
 */
package ui.alpha;

public interface AlphaWhenDisableView {
    void setChangeAlphaWhenDisable(boolean change);
}
