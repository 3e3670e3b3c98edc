/*
 * Binds playlist summaries into list rows, each showing a cover, a title with its song count,
 * listen progress, a "newest" or "most listened" label, keyword tags and the first two songs.
 * Every bind first runs syncListenCount, which may raise the item's played-song count and play
 * times from the songCounts map, so the text and progress below use the updated values. Row and
 * play taps open the /TaoGeList page and record a tracking event. The play tap also asks that page
 * to start playback, and the more tap opens one popup shared by all rows. The adapter holds
 * lastClickId, set when an unfinished playlist is opened and read back through getLastClickItemId.
 */
package com.albevo.player.v2.ui.taoge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;

import app.color.ResourceUtilsKt;
import app.playlist.model.PlaylistPage;
import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.common.SimpleFlowLayout;
import com.albevo.player.v2.widget.pregress.SimpleRectProgress;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.Shape;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.ListUtils;

public class TaoGeCategoryAdapter extends SingleTypeAdapter<PlaylistPage.PlaylistInfo, TaoGeCategoryAdapter.TaoGeCategoryViewHolder> {
    private TaoGeMorePopup popup;
    /**
     * Gradient pair for the "newest" label. The colors are resolved once, when the adapter is
     * built, from application resources rather than from the activity.
     */
    private final int[] newestColors = new int[]{
            Color.parseColor("#FFFAAF01"),
            AppContext2.getApplication().getResources().getColor(R.color.color_FA3123),
    };
    /**
     * Gradient pair for the "most listened" label, applied the same way as newestColors.
     */
    private final int[] hotColors = new int[]{
            AppContext2.getApplication().getResources().getColor(R.color.color_FFFF2B3D),
            Color.parseColor("#FF8F51FC"),
    };
    /**
     * Loaded once and shared by every tag view that createTagView builds.
     */
    private Typeface typeface = ResourceUtilsKt.loadFont(R.font.specific, null);
    private Activity activity;
    /**
     * Starts empty and is overwritten both by setLastClickItemId and by openTaoGeList, so the last
     * of those two writes wins.
     */
    private String lastClickId = "";
    /**
     * Played-song counts keyed by playlist id; while this is null, syncListenCount leaves every
     * item unchanged.
     */
    private Map<String, Integer> songCounts;

    public TaoGeCategoryAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Nothing is rebound here, so the new map only affects rows bound after this call.
     */
    public void setSongCounts(Map<String, Integer> songCounts) {
        this.songCounts = songCounts;
    }

    public void setLastClickItemId(String lastClickListItemId) {
        this.lastClickId = lastClickListItemId;
    }

    /**
     * Inner, non-static holder, so it reads the adapter's popup, label colors, typeface, activity
     * and lastClickId directly.
     */
    class TaoGeCategoryViewHolder extends SingleViewHolder<PlaylistPage.PlaylistInfo> {
        private ImageView coverView, playView, moreView;
        private TextView labelView, temperatureValue, titleView, authorOneView, authorTwoView;
        private SimpleRectProgress progressBar;
        private SimpleFlowLayout tagsLayout;
        /**
         * Both listeners are built once per holder and reused on every bind; the item is read back
         * from the clicked view's tag instead of being captured.
         */
        private final View.OnClickListener itemClickListener = this::onItemClick;
        private final View.OnClickListener actionClickListener = this::onActionClick;

        public TaoGeCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            labelView = itemView.findViewById(R.id.iv_label);
            temperatureValue = itemView.findViewById(R.id.tv_progress);
            progressBar = itemView.findViewById(R.id.tv_progress_bar);
            titleView = itemView.findViewById(R.id.tv_title);
            tagsLayout = itemView.findViewById(R.id.tags);
            authorOneView = itemView.findViewById(R.id.iv_list_musical_one);
            authorTwoView = itemView.findViewById(R.id.iv_list_musical_two);
            playView = itemView.findViewById(R.id.iv_play);
            moreView = itemView.findViewById(R.id.iv_more);
            // Configured once per holder; the flow layout calls createTagView with each tag and
            // its index.
            tagsLayout.setItemSpacing(ScreenUtils.dpToPx(6));
            tagsLayout.setViewFactory(this::createTagView);
        }

        /**
         * The popup is created on first use and shared by all holders. A tap while it is already
         * showing is ignored, so the open popup keeps its model; otherwise it opens 10dp above the
         * tapped view's default position.
         */
        private void showPopupMenu(PlaylistPage.PlaylistInfo item, View v) {
            if (popup == null) {
                popup = new TaoGeMorePopup(activity);
            }
            if (popup.isShowing()) {
                return;
            }
            popup.setModel(item);
            popup.showAt(v, 0, -ScreenUtils.dpToPx(10));
        }

        /**
         * The id is recorded only for playlists whose play times are below 1, so opening a
         * playlist that has already been played fully keeps the previous lastClickId.
         */
        private void openTaoGeList(Context context, PlaylistPage.PlaylistInfo item, boolean autoPlay) {
            if (item.getPlayTimes() < 1) {
                lastClickId = item.getPlaylistId();
            }
            new RouteBuilder(context, "/TaoGeList")
                    .withBoolean("isPlay", autoPlay)
                    .withString("id", item.getPlaylistId())
                    .navigate();
        }

        /**
         * Tags are cast to String, so the flow layout's data must hold strings. Only the tag at
         * index 0 gets the grey rounded background and 4dp side padding; each tag is 17dp high
         * with text centered vertically.
         */
        private View createTagView(Context context, Object tag, int index) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(17)));
            if (index == 0) {
                // 设置第一个标签的背景
                textView.setBackground(new Shape.Builder(0)
                        .setSolidColor(context.getResources().getColor(R.color.color_fff5f5f5))
                        .setCornerRadius(ScreenUtils.dpToPx(2))
                        .build());
                textView.setPadding(ScreenUtils.dpToPx(4), 0, ScreenUtils.dpToPx(4), 0);
            }
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(context.getResources().getColor(R.color.color_a6a6a6));
            textView.setTextSize(Dimension.SP, 11);
            textView.setTypeface(typeface);
            textView.setText((String) tag);
            return textView;
        }

        /**
         * Opens the list page without autoplay, using the item that bindData stored in the row's
         * tag.
         */
        private void onItemClick(View v) {
            PlaylistPage.PlaylistInfo item = (PlaylistPage.PlaylistInfo) v.getTag();
            boolean autoPlay = false;
            openTaoGeList(v.getContext(), item, autoPlay);
            String trackElement = resolveString(activity, R.string.track_element_tao_ge_song_form);
            String title = resolveString(activity, R.string.track_title_my_tao_ge);
            TrackHelper.trackPageElement(trackElement, title, item.getPlaylistId());
        }

        /**
         * Shared by the play and more buttons and told apart by view id. Play opens the list page
         * with autoplay and tracks the play element; more opens the popup and records no event.
         */
        private void onActionClick(View v) {
            int id = v.getId();
            PlaylistPage.PlaylistInfo item = (PlaylistPage.PlaylistInfo) v.getTag();
            if (id == R.id.iv_play) {
                boolean autoPlay = true;
                openTaoGeList(v.getContext(), item, autoPlay);
                String trackElement = resolveString(activity, R.string.track_element_tao_ge_play);
                String title = resolveString(activity, R.string.track_title_my_tao_ge);
                TrackHelper.trackPageElement(trackElement, title, item.getPlaylistId());
            } else if (id == R.id.iv_more) {
                showPopupMenu(item, v);
            }
        }

        private String resolveString(Context context, int id) {
            return context.getResources().getString(id);
        }

        /**
         * Builds a new drawable on every call, with 8dp radii on two of the four corner arguments
         * and 0 on the others.
         */
        private void setLabelGradient(int[] colors) {
            labelView.setBackground(new Shape.Builder(0)
                    // 渐变色
                    .setGradientType(0)
                    .setGradientColors(colors)
                    .setGradientDirection(1, 1)
                    // 形状
                    .setCornerRadii(ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8), 0)
                    .build());
        }

        /**
         * The order matters: syncListenCount must run before playSongs and playTimes are read, or
         * a row could show stale progress for a playlist that the map already counts as further
         * along.
         */
        @Override
        public void bindData(@NonNull PlaylistPage.PlaylistInfo item) {
            Context context = titleView.getContext();
            syncListenCount(item);

            // The cover is loaded by the item's id, with a default cover as placeholder and 8dp
            // rounded corners.
            GlideImageHelper.loadRoundedWithPlaceholderId(coverView, item.getId()
                    , R.drawable.ic_tao_ge_default_cover, ScreenUtils.dpToPx(8));

            int totalSongs = Integer.parseInt(item.getMusicTotal());
            titleView.setText(String.format(resolveString(context, R.string.tao_ge_title), item.getPlaylistName(), totalSongs));
            int listenCount = Integer.parseInt(item.getPlaySongs());
            // There are three cases: play times above 0 show heard_num; otherwise a positive
            // played-song count shows play_song_num; otherwise have_not_heard. For example,
            // playTimes 0 with playSongs "3" gives play_song_num with 3.
            String listenText = item.getPlayTimes() > 0
                    ? String.format(resolveString(context, R.string.heard_num), item.getPlayTimes())
                    : (listenCount > 0
                    ? String.format(resolveString(context, R.string.play_song_num), listenCount)
                    : resolveString(context, R.string.have_not_heard));

            // Text the tags
            labelView.setVisibility(View.VISIBLE);
            // The first case, lately created, wins over most played. Visibility is set on every
            // bind because a recycled holder may still be hiding the label.
            if (item.isLatelyCreate()) {
                setLabelGradient(newestColors);
                labelView.setText(resolveString(context, R.string.newest));
            } else if (item.isMostPlay()) {
                setLabelGradient(hotColors);
                labelView.setText(resolveString(context, R.string.most_often_listened));
            } else {
                labelView.setVisibility(View.GONE);
            }

            temperatureValue.setText(listenText);
            // The float cast avoids integer division. For example, 3 songs heard out of 12 gives a
            // progress of 0.25 instead of 0.
            progressBar.setProgress((float) listenCount / totalSongs);

            ArrayList<String> tags = new ArrayList<>();
            tags.addAll(item.getKeywords());
            // With no keywords, the layout is INVISIBLE rather than GONE, so it keeps its space
            // and rows stay the same height.
            tagsLayout.setVisibility(ListUtils.isNotEmpty(item.getKeywords()) ? View.VISIBLE : View.INVISIBLE);
            tagsLayout
                    .setLabel(resolveString(context, R.string.accordance))
                    .setLabelMode(1)
                    .setEmptyText(resolveString(context, R.string.accordance_recommend))
                    .setData(tags);

            List<PlaylistPage.PlaylistInfo.MusicItem> musicItems = item.getMusicList();
            int musicSize = ListUtils.size(musicItems);
            authorOneView.setText("");
            authorTwoView.setText("");
            int songIndex = 1;
            if (musicSize > 0) {
                PlaylistPage.PlaylistInfo.MusicItem musicItem = musicItems.get(0);
                authorOneView.setText(String.format(resolveString(context, R.string.song_author_name), songIndex++, musicItem.getMusicName(), musicItem.getMusicSinger()));
            }
            if (musicSize > 1) {
                PlaylistPage.PlaylistInfo.MusicItem musicItem = musicItems.get(1);
                authorTwoView.setText(String.format(resolveString(context, R.string.song_author_name), songIndex++, musicItem.getMusicName(), musicItem.getMusicSinger()));
            }

            playView.setBackgroundResource(R.drawable.ic_play_black);
            moreView.setBackgroundResource(R.drawable.ic_more_black);
            // Each clickable view carries the item so the shared listeners can recover it.
            moreView.setTag(item);
            playView.setTag(item);
            itemView.setTag(item);
            moreView.setOnClickListener(actionClickListener);
            playView.setOnClickListener(actionClickListener);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Returns "" until a row is opened or setLastClickItemId is called.
     */
    public String getLastClickItemId() {
        return this.lastClickId;
    }

    /**
     * The viewType argument is ignored, since every row uses the same layout. The row is inflated
     * with attachToRoot false so the RecyclerView can attach it.
     */
    @NonNull
    @Override
    protected TaoGeCategoryViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TaoGeCategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_taoge_category, viewGroup, false));
    }

    /**
     * 比对song count
     * 更新指定的播放历史
     */
    private void syncListenCount(PlaylistPage.PlaylistInfo item) {
        // Items already played at least once are left alone. A playlist missing from the map
        // counts as 0, and playSongs is only ever raised. For example, playSongs "2", a map value
        // of 5 and musicTotal "5" give playSongs "5" and play times 1, so the row then shows
        // heard_num.
        if (songCounts == null || item.getPlayTimes() >= 1) {
            return;
        }
        Integer count = songCounts.get(item.getPlaylistId());
        if (count == null) {
            count = 0;
        }
        int listenBefore = Integer.parseInt(item.getPlaySongs());
        if (listenBefore >= count) {
            return;
        }
        item.setPlaySongs(String.valueOf(count));
        if (count >= Integer.parseInt(item.getMusicTotal())) {
            item.setPlayTimes(1);
        }
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty.
        return getItems() == null ? 0 : getItems().size();
    }
}
