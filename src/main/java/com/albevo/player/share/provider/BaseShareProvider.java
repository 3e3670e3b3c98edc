/*
 * Supplies the items for a share sheet: a fixed row of five platform targets and a row of actions
 * whose contents depend on flags. Each item pairs a localized label, an icon and a type key
 * string. The flags come from the constructors, from the two setters or from the public noDownload
 * field. Each call builds a new list from the current flag values, so flags must be set before the
 * list is requested. Subclasses either extend these lists or replace them.
 */
package com.albevo.player.share.provider;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.widget.share.ShareModel;

import java.util.ArrayList;
import java.util.List;

public class BaseShareProvider implements ShareProvider {

    /**
     * Only getActionItems reads these flags; colorRingEnabled and mvMode are changed only through
     * the setters.
     */
    protected boolean hasVideo, mineSongSheet, videoStream, colorRingEnabled, mvMode;
    /**
     * Callers set this public field directly; when true it hides the download, color ring and set
     * ring actions.
     */
    public boolean noDownload;

    public BaseShareProvider(boolean hasVideo, boolean mineSongSheet) {
        this.hasVideo = hasVideo;
        this.mineSongSheet = mineSongSheet;
    }

    /**
     * The two-argument constructor leaves videoStream false.
     */
    public BaseShareProvider(boolean hasVideo,
                             boolean mineSongSheet,
                             boolean videoStream) {
        this.hasVideo = hasVideo;
        this.mineSongSheet = mineSongSheet;
        this.videoStream = videoStream;
    }

    @Override
    public List<ShareModel> getPlatformItems() {
        // The order is fixed: WeChat friend, WeChat circle, QQ friend, QQ zone, then copy link.
        List<ShareModel> list = new ArrayList<>();
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_wx_friend), R.drawable.icon_share_wx, "wx_friend"));
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_circle), R.drawable.icon_share_friend, "wx_circle"));
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_qq_friend), R.drawable.icon_share_qq, "qq_friend"));
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_qq_zone), R.drawable.icon_share_qzong, "qq_zone"));
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_copy_link), R.drawable.icon_share_link, "copy_link"));
        return list;
    }

    @Override
    public List<ShareModel> getActionItems() {
        List<ShareModel> list = new ArrayList<>();
        // Video streams get no song-sheet entry; otherwise mineSongSheet picks delete over add.
        if (!videoStream) {
            if (mineSongSheet) {
                list.add(new ShareModel(AppContext.getContext()
                        .getString(R.string.share_type_del_song_sheet), R.drawable.icon_share_delete, "del_song_sheet"));
            } else {
                list.add(new ShareModel(AppContext.getContext()
                        .getString(R.string.share_type_add_song_sheet), R.drawable.icon_share_add_song_sheet, "add_song_sheet"));
            }
        }
        // Feedback is always present, whatever the flags.
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_feedback), R.drawable.icon_share_feedback, "feedback"));
        // For example, with every flag false the list is add_song_sheet, feedback, download,
        // no_interest, set_ring, report and timing_stop, seven items in all.
        if (!videoStream && !noDownload) {
            list.add(new ShareModel(AppContext.getContext()
                    .getString(R.string.share_type_audio_download), R.drawable.icon_share_download, "download"));
        }
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_no_interest), R.drawable.icon_share_no_interest, "no_interest"));

        // The color ring entry needs the setter flag set to true and noDownload false, and unlike
        // set_ring it does not depend on videoStream.
        if (this.colorRingEnabled && !noDownload) {
            list.add(new ShareModel(AppContext.getContext()
                    .getString(R.string.share_type_set_color_ring), R.drawable.icon_share_color_ring, "normal_set_color_ring"));
        }
        if (!videoStream && !noDownload) {
            list.add(new ShareModel(AppContext.getContext()
                    .getString(R.string.share_type_set_ring), R.drawable.icon_share_ring, "set_ring"));
        }
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_report), R.drawable.icon_share_report, "report"));
        // Both must hold: mvMode true with hasVideo false adds nothing.
        if (this.mvMode && hasVideo) {
            list.add(new ShareModel(AppContext.getContext()
                    .getString(R.string.share_type_mv_no_suit), R.drawable.icon_share_mv_not_suit, "mv_not_suit"));
        }
        // timing_stop is always the last base action, and subclasses that extend this list append
        // their entries after it.
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share_type_timing_stop), R.drawable.icon_share_timing, "timing_stop"));
        return list;
    }

    @Override
    public void setColorRingEnabled(boolean colorRingEnabled) {
        this.colorRingEnabled = colorRingEnabled;
    }

    @Override
    public void setMvMode(boolean mvMode) {
        this.mvMode = mvMode;
    }
}
