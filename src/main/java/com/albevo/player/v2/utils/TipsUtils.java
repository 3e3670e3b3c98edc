/*
 * Decides whether a first-use hint should be shown by comparing a TipsModel with the copy saved in
 * RedPointSpPersistent. recordTipsShown stores the model stamped with the current time, and later
 * shouldShowTips calls read that copy back. TYPE_ONCE skips storage entirely: it is always shown
 * and never recorded. A missing copy, or one whose id or version differs, also forces the hint to
 * show.
 */
package com.albevo.player.v2.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.v2.persistent.sp.RedPointSpPersistent;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import util.StringUtils;

/**
 * 新手提示工具
 */

public class TipsUtils {

    /**
     * 是否应该显示引导提示
     *
     * @param model TipsModel
     * @return boolean
     */
    public static boolean shouldShowTips(@NonNull TipsModel model) {
        int type = TipsModel.readType(model);
        // 若有强制显示，直接显示
        if (type == TipsModel.TYPE_ONCE) {
            return true;
        }
        RedPointSpPersistent redPointSpPersistent = PersistentManager.getInstance().get(RedPointSpPersistent.class);
        TipsModel saveTips = redPointSpPersistent.getTips(model);
        // 若版本号和模型不同，强制显示
        if (model.isDifferentFrom(saveTips)) {
            return true;
        }
        // Only TYPE_INTERVAL can return true here. TYPE_REPEAT and any other type go to default
        // and return false once a matching copy is saved.
        boolean result = false;
        switch (type) {
            case TipsModel.TYPE_INTERVAL:
                long intervalT = System.currentTimeMillis() - saveTips.getSavedTimeMillis();
                // toDays truncates: a copy saved 3.5 days ago counts as 3, so an interval of 3
                // shows the hint. The default interval of 1 needs a full day.
                long intervalDay = TimeUnit.MILLISECONDS.toDays(intervalT);
                result = intervalDay >= model.getInterval();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns false without saving for TYPE_ONCE. Otherwise it writes the current time into the
     * caller's model, saves it and returns true.
     */
    public static boolean recordTipsShown(@NonNull TipsModel model) {
        int type = model.getType();
        if (type == TipsModel.TYPE_ONCE) {
            return false;
        }
        RedPointSpPersistent redPointSpPersistent = PersistentManager.getInstance().get(RedPointSpPersistent.class);
        model.setSavedTimeMillis(System.currentTimeMillis());
        redPointSpPersistent.saveTips(model);
        return true;
    }

    public static class TipsModel {

        public static final int TYPE_ONCE = 1;
        public static final int TYPE_REPEAT = 2;
        public static final int TYPE_INTERVAL = 3;
        /**
         * 提示所对应的唯一标识ID
         */
        private String id;
        /**
         * 版本号，版本号类型有变化时 强制显示一次新的
         */
        private int version;
        /**
         * -1 marks a model that has never been recorded.
         */
        private long savedTimeMillis = -1;
        private @TipsType
        int type;
        /**
         * 显示间隔天数 仅在type(显示类型)相关，为intervalDays的时候有用
         */
        private int interval = 1;

        static int readType(TipsModel model) {
            return model.type;
        }

        public String getId() {
            return id;
        }

        public int getInterval() {
            return interval;
        }

        public long getSavedTimeMillis() {
            return savedTimeMillis;
        }

        public int getType() {
            return type;
        }

        public int getVersion() {
            return version;
        }

        /**
         * A null saved copy counts as different, and so does any mismatch in id or version.
         */
        public boolean isDifferentFrom(@Nullable TipsModel other) {
            if (other == null) {
                return true;
            }
            boolean equalId = StringUtils.equals(this.getId(), other.getId());
            boolean equalVersion = this.getVersion() == other.getVersion();
            return !(equalId && equalVersion);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setSavedTimeMillis(long saveTipsTimeMills) {
            this.savedTimeMillis = saveTipsTimeMills;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * Source retention only, so the annotation has no effect at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface TipsType {
        }
    }
}
