/*
 * Flattens a task tab into four generic strings for a simple list row.
 */
package com.albevo.player.v2.business.h5.modelv3;

import androidx.annotation.NonNull;

import app.model.reward.TaskPageInfo;
import app.model.MultiValue;

public class SimpleItemModel implements MultiValue {

    private String key;
    private String label;
    private String value;
    private String extra;

    /**
     * The field names do not match the source: key comes from link, label from pic, value from
     * title and extra from linkTxt. A tab's picture is therefore read through getLabel.
     */
    public static SimpleItemModel buildFromEntity(@NonNull TaskPageInfo.TaskTab item) {
        SimpleItemModel simpleItem = new SimpleItemModel();
        simpleItem.key = item.link;
        simpleItem.label = item.pic;
        simpleItem.value = item.title;
        simpleItem.extra = item.linkTxt;
        return simpleItem;
    }

    public String getKey() {
        return key;
    }

    public String getExtra() {
        return extra;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
