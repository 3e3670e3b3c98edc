/*
 * Describes up to two popup buttons, parsed from button1 and button2 into the same ButtonInfo
 * shape; either one is null when its key is absent. ButtonInfo keeps link, task and text values as
 * they arrive, with linkType and probability held as integers.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class PopupButtons implements HttpMarker {
    private static final long serialVersionUID = -2413998398119254276L;

    @com.google.gson.annotations.SerializedName("button1")
    public ButtonInfo button1;

    @com.google.gson.annotations.SerializedName("button2")
    public ButtonInfo button2;

    public static class ButtonInfo implements HttpMarker {
        private static final long serialVersionUID = -2096103539511566806L;

        @com.google.gson.annotations.SerializedName("congratulate_guide_type")
        public String congratulateGuideType;

        @com.google.gson.annotations.SerializedName("button_link")
        public String buttonLink;

        @com.google.gson.annotations.SerializedName("task_type")
        public String taskType;

        /**
         * task_id is held as a string, so a numeric ID in the JSON arrives in its text form.
         */
        @com.google.gson.annotations.SerializedName("task_id")
        public String taskId;

        @com.google.gson.annotations.SerializedName("link_type")
        public int linkType;
        @com.google.gson.annotations.SerializedName("txt")
        public String txt;
        @com.google.gson.annotations.SerializedName("third_part_name")
        public String thirdPartName;
        @com.google.gson.annotations.SerializedName("probability")
        public int probability;
    }
}
