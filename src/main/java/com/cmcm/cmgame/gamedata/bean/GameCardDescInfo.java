package com.cmcm.cmgame.gamedata.bean;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Description of a game card: its title, action, game ids and each game's grid point.
 */
public class GameCardDescInfo extends BaseCardDescInfo {
    @SerializedName("title")
    private String title;
    @SerializedName("cursor")
    private String cursor;
    @SerializedName("action")
    private ActionInfo action;
    @SerializedName("data")
    private List<String> data;
    /** Grid point of a game id as "x,y". */
    @SerializedName("points")
    private Map<String, String> points;

    public String getTitle() {
        return title;
    }

    public String getCursor() {
        return cursor;
    }

    public ActionInfo getAction() {
        return action;
    }

    public List<String> getData() {
        return data;
    }

    public Point getGamePoint(String gameId) {
        String value = points == null ? null : points.get(gameId);
        if (value == null) {
            return null;
        }
        String[] xy = value.split(",");
        try {
            return new Point(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static class ActionInfo {
        @SerializedName("type")
        private String type;
        @SerializedName("text")
        private String text;
        @SerializedName("icon")
        private String icon;
        @SerializedName("target")
        private String target;
        @SerializedName("rule")
        private String rule;

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getTarget() {
            return target;
        }

        public String getRule() {
            return rule;
        }
    }
}
