package com.cmcm.cmgame.gamedata.bean;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A mini game as the game server describes it.
 */
public class GameInfo implements Cloneable {
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("name")
    private String name;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("icon_url_square")
    private String iconUrlSquare;
    @SerializedName("slogan")
    private String slogan;
    @SerializedName("type_tag")
    private List<String> typeTagList;
    @SerializedName("show_type")
    private int showType;
    @SerializedName("h5_game")
    private H5Game h5Game;
    private transient Point point;
    private transient boolean needReportVisible = true;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public String getSlogan() {
        return slogan;
    }

    public List<String> getTypeTagList() {
        if (typeTagList == null) {
            typeTagList = new ArrayList<>();
        }
        return typeTagList;
    }

    public int getShowType() {
        return showType;
    }

    public H5Game getH5Game() {
        return h5Game;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public boolean isNeedReportVisible() {
        return needReportVisible;
    }

    public void setNeedReportVisible(boolean needReportVisible) {
        this.needReportVisible = needReportVisible;
    }

    @Override
    public GameInfo clone() {
        try {
            GameInfo copy = (GameInfo) super.clone();
            if (typeTagList != null) {
                copy.typeTagList = new ArrayList<>(typeTagList);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static class H5Game {
        @SerializedName("h5_game_url")
        private String h5_game_url;

        public String getH5_game_url() {
            return h5_game_url;
        }
    }
}
