package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Holds up to two popup buttons; either one is null unless the parser fills it.
 */
public class PopupButtons implements HttpMarker {
    private static final long serialVersionUID = -2413998398119254276L;

    @json.JsonKey("button1")
    public ButtonInfo button1;

    @json.JsonKey("button2")
    public ButtonInfo button2;

    public static class ButtonInfo implements HttpMarker {
        private static final long serialVersionUID = -2096103539511566806L;

        @json.JsonKey("congratulate_guide_type")
        public String congratulateGuideType;

        @json.JsonKey("button_link")
        public String buttonLink;

        @json.JsonKey("task_type")
        public String taskType;

        @json.JsonKey("task_id")
        public String taskId;

        /**
         * linkType and probability are ints, so they read 0 when no value was set, never null.
         */
        @json.JsonKey("link_type")
        public int linkType;
        @json.JsonKey("txt")
        public String txt;
        @json.JsonKey("third_part_name")
        public String thirdPartName;
        @json.JsonKey("probability")
        public int probability;
    }
}
