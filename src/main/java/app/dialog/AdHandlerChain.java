/*
 * Decides whether a popup item is blocked by running it through a fixed, ordered list of intercept
 * rules built once when the class loads.
 */
package app.dialog;

import java.util.ArrayDeque;
import java.util.Iterator;

import app.ui.popup.PopItemHolder;
import dialog.ClickedIntercept;
import dialog.InterceptRule;
import dialog.NewUserIntercept;
import dialog.OverdueIntercept;
import dialog.PicUrlIntercept;
import dialog.ShowCountIntercept;
import dialog.ShowIntervalIntercept;

public class AdHandlerChain {
    /**
     * Filled only by the static block below, whose order is the evaluation order. The capacity of
     * 12 is only an initial size.
     */
    private static ArrayDeque<InterceptRule> intercepts = new ArrayDeque<>(12);

    static {
        intercepts.add(new PicUrlIntercept());
        intercepts.add(new NewUserIntercept());
        intercepts.add(new ClickedIntercept());
        intercepts.add(new ShowCountIntercept());
        intercepts.add(new ShowIntervalIntercept());
        intercepts.add(new OverdueIntercept());
    }

    /**
     * @return true 表明该广告被拦截不做此次广告展示，false 表明不被拦截，可展示
     */
    public static boolean handle(PopItemHolder popItem) {
        // Stops at the first rule returning true, so later rules are not consulted. An item that
        // passes all six rules returns false and may be shown.
        Iterator<InterceptRule> iterator = intercepts.iterator();
        while (iterator.hasNext()) {
            InterceptRule interceptHandler = iterator.next();
            boolean intercept = interceptHandler.shouldIntercept(popItem);
            if (intercept) return true;
        }
        return false;
    }
}
