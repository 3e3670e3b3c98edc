// Stand-in for the cmgame shortcut library (com.cmcm.shortcut): a launcher shortcut to create.
package com.cmcm.shortcut.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public class ShortcutInfo {
    final String id;
    final Drawable icon;
    final Intent intent;
    final boolean updateIfExist;
    final CharSequence shortLabel;
    final CharSequence longLabel;

    private ShortcutInfo(Builder b) {
        id = b.id;
        icon = b.icon;
        intent = b.intent;
        updateIfExist = b.updateIfExist;
        shortLabel = b.shortLabel;
        longLabel = b.longLabel;
    }

    public static class Builder {
        private final String id;
        private Drawable icon;
        private Intent intent;
        private boolean updateIfExist;
        private CharSequence shortLabel;
        private CharSequence longLabel;

        public Builder(Context context, String id) {
            this.id = id;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setUpdateIfExist(boolean updateIfExist) {
            this.updateIfExist = updateIfExist;
            return this;
        }

        public Builder setShortLabel(CharSequence label) {
            this.shortLabel = label;
            return this;
        }

        public Builder setLongLabel(CharSequence label) {
            this.longLabel = label;
            return this;
        }

        public ShortcutInfo build() {
            return new ShortcutInfo(this);
        }
    }
}
