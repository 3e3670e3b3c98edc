/*
 * Holds one app-wide advice model in a lazily created singleton. While stored JSON is non-empty,
 * getAdviceModel reparses it into a new AdviceManager2 on every call and replaces any model set by
 * setAdviceModel.
 */
package com.albevo.player.v2.common.manager.advice;

import util.StringUtils;

import com.albevo.player.v2.utils.JsonUtils;

public class AdviceManager {

    private AdviceManager2 adviceModel;
    private String adviceJson;

    /**
     * Loaded only on the first getInstance call, so the JVM creates the instance lazily and once.
     */
    private static class InstanceHolder {
        private static AdviceManager instance = new AdviceManager();

        static AdviceManager get() {
            return instance;
        }
    }

    public static AdviceManager getInstance() {
        return InstanceHolder.get();
    }

    public static final String KEY_FEEDBACK = "feedback";

    public AdviceManager2 getAdviceModel() {
        if (StringUtils.isNotEmpty(adviceJson)) {
            adviceModel = JsonUtils.fromJson(adviceJson, AdviceManager2.class);
        }
        return adviceModel;
    }

    public void setAdviceJson(String adviceJson) {
        this.adviceJson = adviceJson;
    }

    public void setAdviceModel(AdviceManager2 adviceModel) {
        this.adviceModel = adviceModel;
    }
}
