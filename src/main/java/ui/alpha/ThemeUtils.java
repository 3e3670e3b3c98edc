/*
 * Reads a float theme attribute and returns 0 when the theme does not resolve it.
 */
package ui.alpha;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class ThemeUtils {

    /**
     * Created on the first call and reused for every later lookup.
     */
    private static TypedValue typedValue = null;

    public static float resolveFloatAttr(Resources.Theme theme, int attr) {
        if (typedValue == null) {
            typedValue = new TypedValue();
        }
        // Passing true follows references to the final value before getFloat reads it.
        if (!theme.resolveAttribute(attr, typedValue, true)) {
            return 0;
        }
        return typedValue.getFloat();
    }

    public static float getFloatAttr(Context context, int attr) {
        return resolveFloatAttr(context.getTheme(), attr);
    }
}
