package com.albevo.player.mine.profile.business.model;

import com.albevo.player.v2.repository.report.ReportConfig;
import com.albevo.player.v2.repository.report.ReportReason;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons a user can pick when reporting, per kind of content (user, comment, music, video,
 * playlists, danmu, listen room), and the copyright banner of the report page.
 */
public class ReportReasonModel {
    private List<ReportReason.ReportReasonItem> user;
    private List<ReportReason.ReportReasonItem> workerComment;
    private List<ReportReason.ReportReasonItem> music;
    private List<ReportReason.ReportReasonItem> video;
    private List<ReportReason.ReportReasonItem> userPlaylist;
    private List<ReportReason.ReportReasonItem> danmu;
    private List<ReportReason.ReportReasonItem> officialPlaylist;
    private List<ReportReason.ReportReasonItem> listenRoom;
    private String banner;
    private String bannerUrl;
    private String docUrl;

    /** From the report config the server sent; null without one. */
    public static ReportReasonModel rotateAnimator(ReportConfig config) {
        if (config == null) {
            return null;
        }
        ReportReasonModel model = new ReportReasonModel();
        model.user = toItems(config.getUser());
        model.workerComment = toItems(config.getWorkerComment());
        model.music = toItems(config.getMusic());
        model.video = toItems(config.getVideo());
        model.userPlaylist = toItems(config.getUserPlaylist());
        model.danmu = toItems(config.getDanmu());
        model.officialPlaylist = toItems(config.getOfficialPlaylist());
        model.listenRoom = toItems(config.getListenRoom());
        ReportConfig.CopyrightConfig copyright = config.getCopyrightConfig();
        if (copyright != null) {
            model.banner = copyright.getBanner();
            model.bannerUrl = copyright.getBannerUrl();
            model.docUrl = copyright.getDocUrl();
        }
        return model;
    }

    /** From the reasons saved locally; null when none are saved. */
    public static ReportReasonModel visibleToUser(ReportReason entity) {
        if (entity == null) {
            return null;
        }
        ReportReasonModel model = new ReportReasonModel();
        model.user = entity.getUser();
        model.workerComment = entity.getWorkerComment();
        model.music = entity.getMusic();
        model.video = entity.getVideo();
        model.userPlaylist = entity.getUserPlaylist();
        model.danmu = entity.getDanmu();
        model.officialPlaylist = entity.getOfficialPlaylist();
        model.listenRoom = entity.getListenRoom();
        model.banner = entity.getBanner();
        model.bannerUrl = entity.getBannerUrl();
        model.docUrl = entity.getDocUrl();
        return model;
    }

    private static List<ReportReason.ReportReasonItem> toItems(List<ReportConfig.ReportOption> options) {
        List<ReportReason.ReportReasonItem> items = new ArrayList<>();
        if (options != null) {
            for (ReportConfig.ReportOption option : options) {
                items.add(new ReportReason.ReportReasonItem(option.getType(), option.getText()));
            }
        }
        return items;
    }

    public List<ReportReason.ReportReasonItem> getUser() {
        return user;
    }

    public List<ReportReason.ReportReasonItem> getWorkerComment() {
        return workerComment;
    }

    public List<ReportReason.ReportReasonItem> getMusic() {
        return music;
    }

    public List<ReportReason.ReportReasonItem> getVideo() {
        return video;
    }

    public List<ReportReason.ReportReasonItem> getUserPlaylist() {
        return userPlaylist;
    }

    public List<ReportReason.ReportReasonItem> getDanmu() {
        return danmu;
    }

    public List<ReportReason.ReportReasonItem> getOfficialPlaylist() {
        return officialPlaylist;
    }

    public List<ReportReason.ReportReasonItem> getListenRoom() {
        return listenRoom;
    }

    public String getBanner() {
        return banner;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDocUrl() {
        return docUrl;
    }
}
