/*
 * Shows the contribution ranking for one feed item, with the item's music header, the viewer's own
 * entry and a collapsing toolbar. launch packs the feed model and tracking info into the intent.
 * onCreate then loads the colours, reads those extras, derives the source type (2 for type
 * "video", 1 otherwise) and adds or reuses a ContributionRankFragment keyed by the feed code.
 * Scrolling the AppBar yields a 0..1 collapse fraction, and that fraction blends the toolbar,
 * title and back-button colours between fixed endpoints. The activity registers as a reward
 * observer in initColors and unregisters in onDestroy, and onNewIntent swaps in a new model and
 * tells the existing fragment to reload.
 */
package com.albevo.player.v2.ui.note;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import util.ListUtils;
import util.StringUtils;
import app.util4.ScreenUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.pool.observer.MnRewardObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.business.note.model.ContributionListModel;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.NoteDialogLauncher;
import com.albevo.player.v2.ui.note.presenter.ContributionRankFragment;
import com.albevo.player.v2.ui.rank.RankActivity;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.ColorBlender;
import com.albevo.player.v2.utils.ColorUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

public class MnContributionRankActivity extends BaseActivity implements View.OnClickListener, MnRewardObserver {

    /**
     * Intent key shared by launch, initViews and onNewIntent. All three must use the same constant
     * or the model is read back as null.
     */
    private static final String FEED_MODEL_EXTRA = "feed_model";

    /**
     * Intent key for the tracking info. Only initViews reads it back, so a later onNewIntent keeps
     * the first launch's TrackInfo.
     */
    private static final String TRACK_BUNDLE_EXTRA = "track_bundle";
    /**
     * Set only by loadContributionFragment. It stays null until initViews has run, which is why
     * onNewIntent checks it before use.
     */
    private ContributionRankFragment contributionFragment;
    private TrackInfo trackBundle;
    /**
     * 2 when the feed type equals "video", 1 for any other type. It is passed to the fragment
     * together with the feed code.
     */
    private int sourceType;
    /**
     * Read from the intent and dereferenced immediately in initViews, so launch must receive a
     * non-null model. onMnReward and the click tracking also use it.
     */
    private FeedItemWrapper feedModel;
    private ImageView backButton;
    private ImageView coverImage;
    private TextView titleText;
    private TextView gotoPopularityTitle;
    private Toolbar toolbar;
    /**
     * The colour fields hold the interpolation endpoints. initColors fills them before initViews
     * attaches the offset listener, so the first offset callback never blends zeros.
     */
    private int transparentColor;
    private int whiteColor;
    private int blackColor;
    private int lightGrayColor;
    private int dimColor;
    private TextView selfRankText;
    private ImageView selfAvatar;
    private TextView selfNicknameText;
    private TextView selfValueText;
    private View selfRankEmptyView;
    private LinearLayout giftContainer;
    private TextView musicTitleText;
    private ImageView authorAvatar;
    private TextView authorNicknameText;
    private TextView descText;
    private ImageView topBgView;

    /**
     * Both extras are read back with getSerializableExtra and cast, so each must travel as a
     * Serializable of exactly these types.
     */
    public static void launch(Context context, FeedItemWrapper feedModel, TrackInfo trackBundle) {
        Intent intent = new Intent(context, MnContributionRankActivity.class);
        intent.putExtra(FEED_MODEL_EXTRA, feedModel);
        intent.putExtra(TRACK_BUNDLE_EXTRA, trackBundle);
        context.startActivity(intent);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    /**
     * 加载音符榜 Fragment
     */
    private void loadContributionFragment(String musicCode, int sourceType) {
        // The fragment is added, not replaced, so calling this again would stack a second
        // fragment. One restored in the container (after a rotation or a process restore) is
        // reused, and onNewIntent updates the existing fragment instead.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.mn_contribution_container);
        // A fragment that the framework re-created in the container is adopted here, so only one
        // fragment ever sits in the container.
        if (restored instanceof ContributionRankFragment) {
            contributionFragment = (ContributionRankFragment) restored;
        } else {
            contributionFragment = ContributionRankFragment.newInstance(musicCode, sourceType);
            getSupportFragmentManager().beginTransaction().add(R.id.mn_contribution_container, contributionFragment).commit();
        }
    }

    /**
     * 根据AppBar偏移量（百分比）动态更新UI元素的颜色和透明度。
     * 当头部元素完全展开时, `fraction`为0.0f；当完全折叠时, `fraction`为1.0f。
     *
     * @param fraction (0.0f ~ 1.0f) 表示当前折叠的百分比
     */
    private void updateHeaderFraction(float fraction) {
        // 使用颜色插值器计算当前应该显示的顶部栏颜色
        toolbar.setBackgroundColor(ColorBlender.interpolateColor(fraction, transparentColor, whiteColor));
        // 标题透明度随着滚动变化：越滚动越不透明
        gotoPopularityTitle.setAlpha(fraction);

        // Repaints the back-button layers and the title text for the same fraction the toolbar
        // just used.
        applyFractionColors(fraction);
    }

    private void initColors() {
        // Registration happens here and is removed in onDestroy. Until initViews sets feedModel,
        // an onMnReward call would dereference null.
        MediaObserverHub.getInstance().addMnRewardObserver(this);

        // 初始化颜色资源
        transparentColor = ContextCompat.getColor(this, R.color.transparent_white);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.black);
        lightGrayColor = ContextCompat.getColor(this, R.color.colorF9);

        int basicDimColor = ContextCompat.getColor(this, R.color.color87);
        // The base colour87 is taken at 30% alpha. This translucent colour is the back button's
        // background at fraction 0.
        dimColor = ColorUtils2.withAlpha(basicDimColor, 0.30f);
    }

    /**
     * Steps must stay in this order: feedModel is read before sourceType is derived, and
     * sourceType must exist before the fragment is created. trackBundle is read last and gets the
     * page title used by tracking.
     */
    private void initViews() {

        topBgView = findViewById(R.id.mn_contribution_top_bg);
        AppBarLayout appBarLayout = findViewById(R.id.mn_contribution_appbar);
        toolbar = findViewById(R.id.mn_contribution_toolbar);
        titleText = findViewById(R.id.mn_contribution_title);
        backButton = findViewById(R.id.mn_contribution_back);
        coverImage = findViewById(R.id.mn_contribution_cover);
        gotoPopularityTitle = findViewById(R.id.mn_contribution_title_goto_popularity);
        giftContainer = findViewById(R.id.self_contribution_gift_container);
        selfRankText = findViewById(R.id.self_contribution_rank);
        selfAvatar = findViewById(R.id.self_contribution_avatar);
        selfNicknameText = findViewById(R.id.self_contribution_nickname);
        selfValueText = findViewById(R.id.self_contribution_value);
        selfRankEmptyView = findViewById(R.id.self_contribution_rank_empty);

        musicTitleText = findViewById(R.id.mn_contribution_music_title);
        authorAvatar = findViewById(R.id.mn_contribution_author_avatar);
        authorNicknameText = findViewById(R.id.mn_contribution_author_nick_name);
        descText = findViewById(R.id.mn_contribution_desc);

        // 监听折叠进度
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        feedModel = (FeedItemWrapper) getIntent().getSerializableExtra(FEED_MODEL_EXTRA);

        // 根据模型类型确定来源类型
        if (StringUtils.isEqual(feedModel.getFeedModel().getType(), "video")) {
            sourceType = 2;
        } else {
            sourceType = 1;
        }
        loadContributionFragment(feedModel.getFeedModel().getCode(), sourceType);

        // setPageTitle is called without a check, so a launch without a TrackInfo extra fails
        // here.
        trackBundle = (TrackInfo) getIntent().getSerializableExtra(TRACK_BUNDLE_EXTRA);
        // 设置页面标题
        trackBundle.setPageTitle(getString(R.string.track_mn_contribution_title));
    }

    /**
     * 核心的AppBar滚动监听器。
     * 负责计算滚动进度（fraction），并根据该进度驱动UI的变化。
     *
     * @param appBarLayout   监听的AppBarLayout实例。
     * @param verticalOffset 当前的垂直偏移量（负数）。
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Example: with getTotalScrollRange 300, an offset of -150 gives fraction 0.5, so the
        // toolbar sits halfway between transparentColor and whiteColor. An offset of -300 gives
        // 1.0, and any magnitude beyond 300 falls back to 0, the expanded look.
        if (verticalOffset == 0) {
            // 当offset为0时，表示完全展开状态。
            updateHeaderFraction(0f);
        } else if (Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange()) {
            // 当offset的绝对值小于等于总滚动范围时，计算滚动百分比。
            float fraction = Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange();
            updateHeaderFraction(fraction);
        } else {
            // 异常情况处理，防止offset超出总范围。
            updateHeaderFraction(0f);
        }
    }

    /**
     * 加载页面所需的图片资源，包括主封面和顶部背景图。
     */
    private void loadImages(String url) {
        // 加载圆角的音乐封面图
        GlideImageHelper.loadRoundedWithPlaceholderId(
                coverImage,
                url,
                R.drawable.icon_song_sheet_default,
                ScreenUtils.dpToPx(4)
        );
        // 加载顶部背景图
        GlideImageHelper.loadBlurWithOptions(
                topBgView,
                url,
                6,
                R.drawable.bg_mn_contribution_header
        );
    }

    /**
     * All four views route to onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        gotoPopularityTitle.setOnClickListener(this);
        findViewById(R.id.mn_contribution_goto_popularity).setOnClickListener(this);
        findViewById(R.id.self_contribution_rush_rank).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mn_contribution_back) {
            finish();
        } else if (id == R.id.mn_contribution_goto_popularity || id == R.id.mn_contribution_title_goto_popularity) {
            // 页面跳转
            String rankTitle = getResources().getStringArray(R.array.rank_page_title)[0];
            RankActivity.start(MnContributionRankActivity.this, rankTitle);

            // 埋点
            String logElement = getString(R.string.track_mn_contribution_goto_popularity_rank);
            // Click tracking sends the element name, an empty second argument, and the current
            // tracking info and feed model.
            TrackHelper.trackFeedBundleElementClick(logElement, "", trackBundle, feedModel);
        } else if (id == R.id.self_contribution_rush_rank) {
            String logElement = getString(R.string.track_mn_contribution_rush_rank);
            TrackHelper.trackFeedBundleElementClick(logElement, "", trackBundle, feedModel);
            NoteDialogLauncher noteDialogLauncher = new NoteDialogLauncher();
            // The note dialog opens from the clicked view with the current model and tracking
            // info, so it works on whatever onNewIntent last set.
            noteDialogLauncher.openNoteDialogFromView(v, feedModel, trackBundle);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mn_contribution_rank);
        // Colours are loaded before the views because the offset listener added in initViews
        // interpolates them.
        initColors();
        initViews();
        bindClickListeners();

    }

    /**
     * 根据折叠进度更新返回按钮和标题的颜色。
     */
    private void applyFractionColors(float fraction) {
        // 颜色渐变
        LayerDrawable drawable = (LayerDrawable) backButton.getDrawable();
        Drawable firstDrawable = drawable.getDrawable(0);
        if (firstDrawable instanceof GradientDrawable) {
            ((GradientDrawable) firstDrawable).setColor(ColorBlender.interpolateColor(fraction, dimColor, lightGrayColor));
        }
        Drawable secDrawable = drawable.getDrawable(1);
        if (secDrawable instanceof BitmapDrawable) {
            secDrawable.setTintList(ColorStateList.valueOf(ColorBlender.interpolateColor(fraction, whiteColor, blackColor)));
        }
        // 根据滚动百分比（fraction）和预定义的颜色，计算插值后的颜色。
        int interpolatedColor = ColorBlender.interpolateColor(fraction, whiteColor, blackColor);

        // 设置标题文本的颜色。
        titleText.setTextColor(interpolatedColor);
    }

    // 渲染音乐信息
    public void showMusicInfo(ContributionListModel.MusicInfo musicInfoModel) {
        // Sets the header texts and loads the cover and background images from the cover URL.
        loadImages(musicInfoModel.getCover());
        musicTitleText.setText(musicInfoModel.getName());
        descText.setText(musicInfoModel.getMusicalLabel());
        authorNicknameText.setText(musicInfoModel.getUserNickname());
        GlideImageHelper.loadAvatarWithColor(authorAvatar, musicInfoModel.getUserAvatar());
    }

    // 渲染用户贡献值信息
    public void showSelfInfo(ContributionListModel.ContributionItem self) {
        GlideImageHelper.loadSkipMemoryCache(selfAvatar, self.getAvatarSmall());
        // A rank index of -1 hides the number and shows the empty-rank view; any other value is
        // shown as plain text.
        int selfRankIndex = self.getRankIndex();
        if (selfRankIndex == -1) {
            selfRankText.setVisibility(View.GONE);
            selfRankEmptyView.setVisibility(View.VISIBLE);
        } else {
            selfRankEmptyView.setVisibility(View.GONE);
            selfRankText.setVisibility(View.VISIBLE);
            selfRankText.setText(String.valueOf(selfRankIndex));
        }
        selfNicknameText.setText(self.getNickname());
        selfValueText.setText(getString(R.string.mn_contribution_value_str, self.getContributionValue()));
        List<String> giftPics = self.getGiftPics();
        // A null or empty gift list returns before the container is cleared, so icons added by an
        // earlier call remain.
        if (ListUtils.isEmpty(giftPics)) {
            return;
        }
        giftContainer.removeAllViews();
        int ivWith = getResources().getDimensionPixelSize(R.dimen.mn_contribution_gift_big_width);
        int rightMargin = getResources().getDimensionPixelSize(R.dimen.mn_contribution_gift_right_margin);
        // One square LayoutParams (big gift width on each side, with a right margin) is shared by
        // every gift icon.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ivWith, ivWith);
        params.rightMargin = rightMargin;
        for (String giftPic : giftPics) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            GlideImageHelper.loadAvatar(imageView, giftPic);
            giftContainer.addView(imageView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initColors so the hub no longer calls this activity after
        // it is destroyed.
        MediaObserverHub.getInstance().removeMnRewardObserver(this);

    }

    @Override
    public void onMnReward(String musicCode, String musicalNoteNumStr) {
        // Only an event whose code matches the shown item updates the model's note-count string;
        // nothing is redrawn here.
        if (StringUtils.isEqual(musicCode, feedModel.getFeedModel().getCode())) {
            feedModel.getFeedModel().setMusicalNoteNumStr(musicalNoteNumStr);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the model and recomputes sourceType with the same "video" rule as initViews.
        // trackBundle and the header views keep their earlier values.
        feedModel = (FeedItemWrapper) intent.getSerializableExtra(FEED_MODEL_EXTRA);
        // 根据模型类型确定来源类型
        if (StringUtils.isEqual(feedModel.getFeedModel().getType(), "video")) {
            sourceType = 2;
        } else {
            sourceType = 1;
        }
        // Null before the first fragment load. Otherwise the fragment reloads for the new code and
        // type instead of being re-added.
        if (contributionFragment != null) {
            contributionFragment.updateMusic(feedModel.getFeedModel().getCode(), sourceType);
        }
    }
}
