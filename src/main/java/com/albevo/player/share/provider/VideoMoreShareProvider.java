/*
 * Supplies the items for a video "more" panel. The platform row holds collect, share, recommend,
 * timing stop and driving mode, then up to two ring entries that depend on the two final flags
 * given to the constructor. The action row is a fixed list of three. Both setter bodies are empty,
 * so color ring and MV mode have no effect here.
 */
package com.albevo.player.share.provider;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.widget.share.ShareModel;

import java.util.ArrayList;
import java.util.List;

public class VideoMoreShareProvider implements ShareProvider{

    /**
     * Set only in the constructor; getPlatformItems is the only method that reads them.
     */
    private final boolean tencentMusic, kuYinYue;

    public VideoMoreShareProvider(boolean tencentMusic, boolean kuYinYue) {
        this.tencentMusic = tencentMusic;
        this.kuYinYue = kuYinYue;
    }

    @Override
    public List<ShareModel> getPlatformItems() {
        List<ShareModel> list = new ArrayList<>();
        // The collect entry uses the type key add_song_sheet, and timing stop uses the same
        // timing_stop key as the other providers.
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.new_detail_function_collect), R.drawable.icon_video_more_collect, "add_song_sheet"));
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.share), R.drawable.icon_video_more_share, "simple"));
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.new_detail_function_recommend), R.drawable.icon_video_more_recommend, "recommend"));
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_timing_stop),
                R.drawable.icon_video_more_time_off, "timing_stop"));
        list.add(new ShareModel(AppContext.getContext()
                .getString(R.string.driving_mode_share), R.drawable.drawable_driving_mode_share1, "driving_mode"));

        // With tencentMusic true the row has five items. With it false and kuYinYue true it has
        // six and gains only the color ring entry. With both false it has seven, set_ring then
        // normal_set_color_ring.
        if (!tencentMusic) {
            if (!kuYinYue) {
                list.add(new ShareModel(AppContext.getContext()
                        .getString(R.string.share_type_set_ring), R.drawable.icon_video_more_ring_set, "set_ring"));
            }
            list.add(new ShareModel(AppContext.getContext()
                    .getString(R.string.share_type_set_color_ring), R.drawable.icon_video_more_color_ring, "normal_set_color_ring"));
        }
        return list;
    }

    @Override
    public List<ShareModel> getActionItems() {
        // The labels differ from the base (feedback_all, report_infringement) and so do the icons,
        // but the type keys are the same no_interest, feedback and report.
        List<ShareModel> list = new ArrayList<>();
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_no_interest),
                R.drawable.icon_video_more_no_interest, "no_interest"));
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_feedback_all),
                R.drawable.icon_video_more_feedback, "feedback"));
        list.add(new ShareModel(AppContext.getContext().getString(R.string.share_type_report_infringement),
                R.drawable.icon_video_more_report, "report"));
        return list;
    }

    /**
     * Both setter bodies are empty, so neither flag changes either list.
     */
    @Override
    public void setColorRingEnabled(boolean colorRingEnabled) {

    }

    @Override
    public void setMvMode(boolean mvMode) {

    }
}
