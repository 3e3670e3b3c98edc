/*
 * Lists rank columns. Each row shows a cover, a title, up to three song titles and, for some rows,
 * a heat count. Tapping a row opens the rank without starting playback, and tapping the play icon
 * opens it with playback requested. Both go through bindRankItem, which reports the click to
 * tracking. It then either follows the column's route through UrlRouter, passing the title and the
 * play flag, or, when the route is empty, starts MusicRankActivity with the column's code, title
 * and the same flag.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import app.util4.ScreenUtils;

import app.navigation.UrlRouter;

import app.model2.ChannelListModel;

import util.ListUtils;
import util.StringUtils;

public class MusicRankAdapter extends SingleTypeAdapter<ChannelListModel.Column, MusicRankAdapter.RankViewHolder> {

    public MusicRankAdapter(Context context) {
        super(context);
    }

    @Override
    protected RankViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_music_rank, parent, false);
        return new RankViewHolder(view);
    }

    @Override
    protected void onItemClick(View view, ChannelListModel.Column model, int pos) {
        super.onItemClick(view, model, pos);
        // Row taps pass false, so the opened rank is not asked to play.
        bindRankItem(view, model, pos, false);
    }

    private void bindRankItem(View view, ChannelListModel.Column model, int pos, boolean directPlay) {
        super.onItemClick(view, model, pos);
        TrackHelper.trackElementClickBasic(model.getTitle(), getContext().getString(R.string.track_music_rank));
        Context context = getContext();
        // A non-empty route takes precedence over the code; the play flag travels as the "play"
        // extra.
        if (!StringUtils.isEmpty(model.getRoute())) {
            RouteBuilder builder = new RouteBuilder(context, model.getRoute());
            builder.withString("title", model.getTitle());
            builder.withBoolean("play", directPlay);
            UrlRouter.route(builder);
        } else {
            context.startActivity(MusicRankActivity.newIntent(context,
                    model.getCode(),
                    model.getTitle(),
                    directPlay));
        }
    }

    class RankViewHolder extends SingleViewHolder<ChannelListModel.Column> {

        private final ImageView cover;
        private final ImageView playIcon;
        private final TextView title;
        private final TextView music1;
        private final TextView music2;
        private final TextView music3;
        private final TextView count;
        private final ImageView hotIcon;

        /**
         * First entry of the rank_page_title string array, read once per holder; a row with this
         * title shows the play icon even when it has a route.
         */
        String defaultTabTitle;

        public RankViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(com.kwad.sdk.R.id.image);
            playIcon = itemView.findViewById(R.id.play);
            title = itemView.findViewById(com.kwad.sdk.R.id.title);
            music1 = itemView.findViewById(R.id.music1);
            music2 = itemView.findViewById(R.id.music2);
            music3 = itemView.findViewById(R.id.music3);
            count = itemView.findViewById(R.id.count);
            hotIcon = itemView.findViewById(R.id.iconHot);
            defaultTabTitle = itemView.getContext().getResources().getStringArray(R.array.rank_page_title)[0];
        }

        @Override
        public void bindData(@NonNull ChannelListModel.Column bean) {
            Context context = MusicRankAdapter.this.getContext();
            GlideImageHelper.loadAvatarRounded(cover, bean.getImage(), ScreenUtils.dpToPx(4.0F));
            // The play icon shows for columns that have no route or that carry the default tab
            // title; otherwise it is INVISIBLE, which keeps its space in the layout.
            if (StringUtils.isEmpty(bean.getRoute())
                    || StringUtils.equals(defaultTabTitle, bean.getTitle())) {
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.icon_music_play_2);
            } else {
                playIcon.setVisibility(View.INVISIBLE);
            }
            // The heat count and hot icon show only for columns without a route.
            if (StringUtils.isEmpty(bean.getRoute())) {
                count.setText(bean.getHeatCount());
                count.setVisibility(View.VISIBLE);
                hotIcon.setVisibility(View.VISIBLE);
            } else {
                count.setVisibility(View.INVISIBLE);
                hotIcon.setVisibility(View.INVISIBLE);
            }
            title.setText(bean.getTitle());
            // Shows up to three top songs as numbered lines. Each line is cleared first and set only
            // when that index exists in the list.
            music1.setText("");
            music2.setText("");
            music3.setText("");
            // Example: a list of two songs fills music1 and music2 and leaves music3 empty.
            if (ListUtils.isNotEmpty(bean.getMusicList())) {
                if (bean.getMusicList().size() > 0) {
                    music1.setText(context.getString(R.string.number1, bean.getMusicList().get(0).getTitle()));
                }
                if (bean.getMusicList().size() > 1) {
                    music2.setText(context.getString(R.string.number2, bean.getMusicList().get(1).getTitle()));
                }
                if (bean.getMusicList().size() > 2) {
                    music3.setText(context.getString(R.string.number3, bean.getMusicList().get(2).getTitle()));
                }
            }
            playIcon.setImageResource(R.drawable.icon_music_play_2);
            // The listener is set on every bind, so a recycled holder's play icon acts on the bean
            // it currently shows.
            playIcon.setOnClickListener(v -> onPlayClick(bean, v));
        }

        private void onPlayClick(ChannelListModel.Column bean, View v) {
            // Uses the holder's current adapter position and the whole item view, and passes true
            // so the opened rank is asked to play.
            bindRankItem(itemView, bean, getAdapterPosition(), true);
        }
    }
}
