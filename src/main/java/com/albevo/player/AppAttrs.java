package com.albevo.player;

import com.albevo.fm.R;

/** The attribute sets (declare-styleable) the app's custom views read in their constructors. */
public final class AppAttrs {
    private AppAttrs() {
    }

    public static final class BannerStyleables {
        public static final int[] ActionIconAttrs = R.styleable.ActionIcon;
        public static final int[] CircleIcon = R.styleable.CircleIcon;
        public static final int[] GridPagerView = R.styleable.GridPagerView;
        public static final int[] ItemView = R.styleable.ItemView;
        public static final int[] KyCheckBox = R.styleable.KyCheckBox;
        public static final int[] MediaPublishTypeItemView = R.styleable.MediaPublishTypeItemView;
        public static final int[] PlayView = R.styleable.PlayView;
        public static final int[] PostTypeViewLayout = R.styleable.PostTypeViewLayout;
        public static final int[] SHARP_ATTRS = R.styleable.SharpView;
        public static final int[] SearchTipsView = R.styleable.SearchTipsView;
        public static final int[] bannerAttrs = R.styleable.Banner;
        public static final int[] iconNameAttrs = R.styleable.IconNameView;
        public static final int[] updateInfoEditView = R.styleable.UpdateInfoEditView;
        public static final int[] updateItemView = R.styleable.UpdateItemView;
    }

    public static final class Styleable {
        public static final int[] CLIP_CONSTRAINT_LAYOUT = R.styleable.ClipConstraintLayout;
    }
}
