/*
 * Keeps one app-wide list of pay config referer strings. setPayConfigJson stores raw JSON; the
 * next getPayConfigList parses it with a new Gson into a list of strings, clears the JSON and
 * caches the list.
 */
package com.albevo.player.v2.common.manager.block;

import util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PayConfigRefererManager {

    public static final String KEY_PAY_CONFIG_REFERER = "payConfigReferer";
    private String payConfigJson;
    private List<String> payConfigList;

    private static class InstanceHolder {
        private static PayConfigRefererManager instance = new PayConfigRefererManager();

        static PayConfigRefererManager get() {
            return instance;
        }
    }

    public static PayConfigRefererManager getInstance() {
        return InstanceHolder.get();
    }

    public List<String> getPayConfigList() {
        if (StringUtils.isNotEmpty(payConfigJson)) {
            Gson gson = new Gson();
            payConfigList = gson.fromJson(payConfigJson, new TypeToken<List<String>>() {
            }.getType());
            // After this, calls return the cached list until new JSON arrives; with nothing ever
            // set the result is null.
            payConfigJson = null;
        }
        return payConfigList;
    }

    public void setPayConfigJson(String json) {
        payConfigJson = json;
    }

    public void setPayConfigList(List<String> list) {
        payConfigList = list;
    }
}
