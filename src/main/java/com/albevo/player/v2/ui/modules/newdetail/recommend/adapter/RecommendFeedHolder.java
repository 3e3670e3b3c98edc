/*
 * Binds one FeedItemWrapper into a recommendation row. It loads the user avatar as a circle with a
 * default cover, formats the duration as minutes and seconds, and builds a two-style title of song
 * name and user name. The hot label and the tag label show only when they have text, and the topic
 * label is hidden on every bind. The fields feedModel and model keep the most recently bound item.
 */
package com.albevo.player.v2.ui.modules.newdetail.recommend.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.SpanUtils;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import java.util.Locale;

import util.StringUtils;

public class RecommendFeedHolder extends MultiTypeViewHolder<FeedItemWrapper> {
    private final ImageView avatarView;
    private final TextView titleView;
    private final TextView durationView;
    private final TextView hotTagView;
    private final TextView topicTagView;
    private final TextView tagView;

    private FeedItemWrapper feedModel;
    private MusicItem model;

    public RecommendFeedHolder(@NonNull View itemView) {
        super(itemView);

        avatarView = itemView.findViewById(R.id.avatar);
        titleView = itemView.findViewById(R.id.title);
        durationView = itemView.findViewById(R.id.duration);
        hotTagView = itemView.findViewById(R.id.hotTag);
        topicTagView = itemView.findViewById(R.id.topicTag);
        tagView = itemView.findViewById(R.id.tag);
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper feedModel) {
        this.feedModel = feedModel;
        // getFeedModel() is used without a null check, so every wrapper bound here must carry a
        // MusicItem.
        this.model = feedModel.getFeedModel();

        GlideImageHelper.loadCircleWithPlaceholder(avatarView, model.getUserAvatar(), R.drawable.ic_feed_item_default_cover);
        ViewUtils2.setCornerRadius(avatarView, 10.0F);

        // The duration is read as seconds, so 125 gives "02:05". Minutes are not split into hours,
        // so 3725 gives "62:05". Locale.US fixes the digit format regardless of device locale.
        String duration = String.format(Locale.US, "%02d:%02d", model.getDuration() / 60, model.getDuration() % 60);
        durationView.setText(duration);

        //拼接标题 歌名 - 歌手
        SpannableStringBuilder titleSpan = new SpanUtils().append(model.getTitle()).setForegroundColor(Color.parseColor("#333333")).setFontSize(14, true)
                .append(" - ").setForegroundColor(Color.parseColor("#A6A6A6")).setFontSize(12, true).append(model.getUserName()).setForegroundColor(Color.parseColor("#A6A6A6")).setFontSize(12, true).create();
        // The span makes the song title size 14 in dark grey, then the " - " separator and the
        // user name size 12 in light grey.
        titleView.setText(titleSpan);

        //显示热门标签
        if (StringUtils.isEmpty(model.getHotTitle())) {
            // Visibility follows emptiness, and setText runs in both branches, so a reused row
            // never keeps the previous item's hot label text.
            hotTagView.setVisibility(View.GONE);
        } else {
            hotTagView.setVisibility(View.VISIBLE);
        }
        hotTagView.setText(model.getHotTitle());


        //显示标签
        if (StringUtils.isEmpty(model.getTag())) {
            // Same rule for the tag label: it is hidden when empty and its text is overwritten on
            // every bind.
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);

        }
        tagView.setText(model.getTag());


        // The topic label stays hidden whatever the item holds.
        topicTagView.setVisibility(View.GONE);
    }
}
