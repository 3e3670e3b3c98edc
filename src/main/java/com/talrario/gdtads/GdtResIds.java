/*
 * Exposes the string resource id gdt_demo_app_id as a constant in a non-instantiable holder.
 */
package com.talrario.gdtads;

public final class GdtResIds {
    private GdtResIds() {
    }

    public static final class GdtStringIds {
        private GdtStringIds() {
        }

        public static final int resId = R.string.gdt_demo_app_id;
    }
}
