/*
 * Describes one ad task: its type, id and description, the platform reward info, and two AdInfo
 * slots, a master and a fill.
 */
package com.albevo.player.ad.repository.data;

import com.albevo.player.v2.repository.h5.data.AdRewardInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 广告任务
 */
public class AdTask implements HttpMarker {

    private static final long serialVersionUID = -5002806853017897659L;

    private String taskType;//任务类型

    /**
     * Unlike the other fields, adPlatform is public, has no getter, and maps to the JSON key
     * ad_platform through Gson's SerializedName.
     */
    public @SerializedName("ad_platform") AdRewardInfo adPlatform;//广告平台

    private String taskId;//任务ID
    private String taskDesc;//任务描述
    private AdInfo master;//主广告位
    private AdInfo fill;//填充广告位

    public AdInfo getFill() {
        return fill;
    }

    public AdInfo getMaster() {
        return master;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskId() {
        return taskId;
    }
}
