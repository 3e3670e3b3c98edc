/*
 * Holds the resource ids named for the TBS install tips dialog: its title, message, cancel and
 * confirm strings and its layout. They are kept as constants in two holder classes that cannot be
 * instantiated.
 */
package com.talrario.x5fit;

public final class X5ResIds {
    private X5ResIds() {
    }

    public static final class X5StringIds {
        private X5StringIds() {
        }

        public static final int titleRes = R.string.text_tbs_install_title;
        public static final int messageRes = R.string.text_install_x5;
        public static final int cancelRes = R.string.text_tbs_install_not_now;
        public static final int confirmRes = R.string.text_tbs_install_now;
    }

    public static final class X5LayoutIds {
        private X5LayoutIds() {
        }

        public static final int resId = R.layout.tbs_install_tips_dialog;
    }
}
