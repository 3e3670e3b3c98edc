/*
 * Read-only configuration model that reuses HomeConfig's ProfileInfo, UserMedal, ExtLink and
 * ListenRoomEntry types, so a change to those nested classes changes both models. It adds its own
 * MineStats and a BannerConfig for the activity block, plus a vipUrl. Fields have getters only and
 * stay null, false or zero unless filled from outside.
 */
package config.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import config.model.HomeConfig.ExtLink;
import config.model.HomeConfig.ListenRoomEntry;
import config.model.HomeConfig.ProfileInfo;
import config.model.HomeConfig.UserMedal;
import model.MenuItem2;

import java.util.List;

public class MineConfig implements HttpMarker {

    private static final long serialVersionUID = 4492076314015789474L;

    /**
     * Named activity but typed as BannerConfig, so this key is read as a rolling time plus a list
     * of BannerItem entries.
     */
    private BannerConfig activity;
    private String vipUrl;

    private UserMedal userMedal;
    private MineStats stats;
    private ProfileInfo profile;

    /**
     * 我的条目列表
     */
    private List<MenuItem2> menu;
    /**
     * Separate list from menu even though both hold MenuItem2.
     */
    private List<MenuItem2> jumps;
    private List<ExtLink> extLink;

    private ListenRoomEntry listenRoomEnter;
    /**
     * A primitive, so a missing key leaves it false.
     */
    private boolean userBan;
    private String userBanNoticeMsg;

    public BannerConfig getActivity() {
        return activity;
    }

    public UserMedal getUserMedal() {
        return userMedal;
    }

    public MineStats getStats() {
        return stats;
    }

    public List<MenuItem2> getMenu() {
        return menu;
    }

    public List<ExtLink> getExtLink() {
        return extLink;
    }

    public ProfileInfo getProfile() {
        return profile;
    }

    public ListenRoomEntry getListenRoomEnter() {
        return listenRoomEnter;
    }

    public boolean isUserBan() {
        return userBan;
    }

    public String getUserBanNoticeMsg() {
        return userBanNoticeMsg;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public List<MenuItem2> getJumps() {
        return jumps;
    }

    /**
     * Like HomeConfig.StatsInfo but with notes instead of played; every count is a string.
     */
    public static class MineStats implements HttpMarker {
        private static final long serialVersionUID = 667834802682013927L;

        private String follows;
        private String fans;
        private String likes;
        private String notes;
        private String mLikes;

        public String getFollows() {
            return follows;
        }

        public String getFans() {
            return fans;
        }

        public String getLikes() {
            return likes;
        }

        public String getNotes() {
            return notes;
        }

        public String getMLikes() {
            return mLikes;
        }
    }
}
