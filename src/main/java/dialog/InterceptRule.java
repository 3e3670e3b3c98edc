/*
 * One check that returns true when a pop item should be blocked.
 */
package dialog;

import app.ui.popup.PopItemHolder;

/**
 * 魔窗弹窗拦截规则
 */
public interface InterceptRule {

    boolean shouldIntercept(PopItemHolder holder);

}
