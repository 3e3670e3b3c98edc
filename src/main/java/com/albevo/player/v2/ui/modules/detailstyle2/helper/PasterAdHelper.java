/*
 * Decides whether a paster ad may appear on the detail page, requests it, and builds and tears
 * down its card. requestPasterAdIfNeeded closes any current ad and then checks an A/B switch,
 * remote config, a daily show cap, an avoid-ad window, allowed channel and tab ids, and a time
 * interval before calling showAd. showAd picks the container for the touch mode, sets loading and
 * asks DetailAdPasterHelper for an adapter. loadAd gives that adapter to parseMaterial with an
 * AdLoadCallback, which in the end calls renderAd to record the show and inflate one of two
 * binders. Each binder starts a close-button countdown guarded by countDownToken, and closeAd or
 * destroyAd remove the ad and reset that shared state.
 */
package com.albevo.player.v2.ui.modules.detailstyle2.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.albevo.combine.utils.AdViewFactory;
import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.main.feed.detail.widget.lrc.LrcView2;
import com.albevo.player.main.feed.detail.widget.lrc.LrcViewState;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.config.model.HomeEntryConfig;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.persistent.sp.AdConfigSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.widget.cornerimage.CornerImageView;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import ad.model.FeedAdInfo;
import app.util4.ScreenUtils;
import kotlin.Unit;
import evtevex.AuthorityTimes;
import evtevex.AvoidAdMode;
import evtevex.EvteVex;
import ad.nativead2.BaseNativeAdapter;
import util.ListUtils;
import util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页贴片广告：
 * 按触发位置加载并渲染广告卡片
 */
public class PasterAdHelper {
    public static final String TAG = "DetailADPasterHelper";
    /**
     * The current adapter, set by AdLoadCallback once material is ready; closeAd acts only while
     * this is non-null, and destroyAd sets it back to null.
     */
    private BaseNativeAdapter<?> adWrapper;
    /**
     * Chosen in showAd from the touch mode; renderAd appends to it and destroyAd empties it. It is
     * null until the first showAd.
     */
    private FrameLayout adContainer;
    /**
     * The touch mode of the latest request, used by closeAd and recordAdShow for tracking.
     */
    private AvoidAdMode touchMode;
    /**
     * Top and bottom padding given to ad titles narrower than their TextView.
     */
    private final int paddingPx = ScreenUtils.dpToPx(9.0f);
    /**
     * Cleared only by destroyAd, a null adapter, a fetch that arrives while the lyrics are
     * maximized, or onProgress. While set, showAd starts no new
     * request, so it also stays true while an ad is on screen.
     */
    private boolean loading = false;
    /**
     * The music item's hot title, shown by PlayingCardAdBinder and hidden there when empty.
     */
    private String feedId;
    private final PasterActionListener listener;
    /**
     * Seconds left before the close button works; at zero or below, a click closes the ad and
     * closeAd(true) may auto-close.
     */
    private int countDownSeconds;
    /**
     * Identifies the current close button countdown; older countdowns stop once it changes.
     */
    private int countDownToken;
    /**
     * Today's date as yyyy/MM/dd, set in requestPasterAdIfNeeded before any showAd; recordAdShow
     * compares it with the stored key date to reset or extend the daily count.
     */
    private String dateKey;

    public void onPause() {
        if (adWrapper != null) {
            adWrapper.onPause();
        }
    }

    public void onResume() {
        if (adWrapper != null) {
            adWrapper.resume();
        }
    }

    /**
     * A maximized-lyrics broadcast calls closeAd(false), which ignores any running countdown, so
     * the ad is removed at once.
     */
    public PasterAdHelper(PasterActionListener callback) {
        this.listener = callback;
        LiveMirror.getInstance().observe("detailLrcMaximized", Boolean.class, (Observer<Boolean>) aBoolean -> {
            if (aBoolean) {
                //全屏模式下，不能展示广告
                closeAd(false);
            }
        });
    }

    /**
     * Runs only from requestPasterAdIfNeeded after all gates pass. Before mode uses the playing-ad
     * container, and every other mode uses the front-ad container. It also returns without
     * requesting when that container already holds a view, which means an ad is still shown.
     */
    private synchronized void showAd(@NonNull AvoidAdMode touchMode, HomeEntryConfig initModel, AdConfigSpPersistent adPersistent, EvteVex detailAdInfoModel, long nowTimeMills, View view) {
        //正在加载广告的时候，跳过新的加载
        if (loading) {
            return;
        }
        if (touchMode == AvoidAdMode.Before) {
            adContainer = view.findViewById(R.id.layoutPlayingAd);
        } else {
            adContainer = view.findViewById(R.id.layoutFrontAd);
        }
        if (!(adContainer.getContext() instanceof Activity)) {
            return;
        }
        if (adContainer.getChildCount() != 0) {
            return;
        }
        // Set only after the early returns, so a rejected call never leaves loading stuck; it is
        // cleared again by loadAd, destroyAd or AdLoadCallback.onProgress.
        this.loading = true;
        JSONObject object = new JSONObject();
        try {
            // app_position is the tracking position string followed by the touch mode value; the
            // same object goes to obtainAdPaster and later to parseMaterial.
            object.put("app_position", AppContext2.getContext().getString(R.string.track_app_position_detail_paster) + touchMode.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Activity activity = (Activity) adContainer.getContext();

        // Whatever adapter the request delivers, including null, is handed to loadAd together with
        // every value captured here.
        DetailAdPasterHelper.INSTANCE.obtainAdPaster(activity, initModel.getShowType(), object,
                wrapper -> loadAd(view, activity, object, touchMode, initModel, adPersistent, detailAdInfoModel, nowTimeMills, wrapper));
    }

    /**
     * Static bridge to the private loadAd; it returns whatever loadAd returns, which is always
     * null, to satisfy the Unit-typed callback.
     */
    static Unit loadAdFor(PasterAdHelper helper, View view, Activity activity, JSONObject object, AvoidAdMode touchMode, HomeEntryConfig initModel, AdConfigSpPersistent adPersistent, EvteVex detailAdInfoModel, long nowTimeMills, BaseNativeAdapter adapter) {
        return helper.loadAd(view, activity, object, touchMode, initModel, adPersistent, detailAdInfoModel, nowTimeMills, adapter);
    }

    /**
     * Ends the request early in two cases, clearing loading each time: no adapter, or lyrics shown
     * maximized. Otherwise loading stays set while parseMaterial runs and AdLoadCallback takes
     * over.
     */
    private Unit loadAd(View view, Activity activity, JSONObject object, AvoidAdMode touchMode, HomeEntryConfig initModel, AdConfigSpPersistent adPersistent, EvteVex detailAdInfoModel, long nowTimeMills, BaseNativeAdapter adapter) {
        if (adapter == null) {
            this.loading = false;
            Logger.e(TAG, "fail:onRequestFailure");
            return null;
        }
        if (view instanceof LrcView2 && ((LrcView2) view).getDisplayMode() == LrcViewState.LrcDisplayMode.MAXIMIZED) {
            //全屏模式下，不能展示广告
            DetailAdPasterHelper.INSTANCE.getDetailCacheAdList().add(adapter);
            this.loading = false;
            Logger.e(TAG, "fail:全屏歌词，不渲染广告");
            return null;
        }
        adapter.parseMaterial(activity, object, new AdLoadCallback(this, adapter, activity, touchMode, initModel, adPersistent, detailAdInfoModel, nowTimeMills));
        return null;
    }

    /**
     * 关闭按钮：
     * 旧广告开启倒计时，则等待倒计时结束
     * 倒计时结束支持点击关闭
     *
     * @param countDelayTv
     * @param initModel
     */
    private void bindCloseButton(TextView countDelayTv, HomeEntryConfig initModel, AvoidAdMode touchMode) {
        // Example with a count of 3: the label shows 3s, 2s and 1s one second apart. When the
        // count reaches 0 the label is cleared and gets the close icon, and auto-close is
        // scheduled after getPriority() seconds in Before mode or getSortFlag() seconds otherwise.
        // With a count of 0, the first tick runs after 100 ms and drops straight to that end
        // state.
        this.countDownSeconds = initModel.getCount();
        // Each bind takes a new token, so tick and auto-close runnables posted by an earlier bind
        // or before destroyAd see a stale token and stop.
        final int token = ++countDownToken;
        Runnable action = () -> {
           if (token == countDownToken) {
               handleCountdownFinished();
           }
        };
        startCountDown( countDelayTv, new Runnable() {
            @Override
            public void run() {
                if (token != countDownToken) {
                    return;
                }
                countDownSeconds -= 1;
                if (countDownSeconds > 0) {
                    startCountDown(countDelayTv, this);
                } else {
                    countDelayTv.setText("");
                    countDelayTv.setBackgroundResource(R.drawable.video_detail_paster_ad_close);
                    if (touchMode == AvoidAdMode.Before) {
                        countDelayTv.postDelayed(action, initModel.getPriority() * 1000L);
                    } else {
                        countDelayTv.postDelayed(action, initModel.getSortFlag() * 1000L);
                    }

                }
            }
        });
        // A click before the countdown ends is ignored. Once it has ended, the pending auto-close
        // is removed before closing so it cannot fire afterwards.
        countDelayTv.setOnClickListener(v -> {
            if (countDownSeconds <=0) {
                countDelayTv.removeCallbacks(action);
                closeAd(false);
            }
        });
    }

    /**
     * 关闭广告事件，执行中是移除UI，如果正在加载中时不能立即移除！！！
     */
    private synchronized void closeAd(boolean isAuto) {
        // Auto-close is refused while the countdown still runs; manual and external closes skip
        // this check.
        if (isAuto && countDownSeconds > 0) {
            new StringBuilder().append("Succes:广告 countDownSeconds = ").append(countDownSeconds);
            return;
        }
        //不能频繁close，比如：倒计时结束，再次用户点击导致的重复close
        if (adWrapper != null) {
            new StringBuilder().append("Succes:广告 closeAd").append(isAuto ? "是自动" : "不是自动");
            // The listener and tracking run before destroyAd; destroyAd then sets adWrapper to
            // null, so a second closeAd does nothing.
            listener.onAdClosed();
            TrackHelper.trackPageElement(AppContext2.getContext().getString(R.string.track_detail_paster_ad_close), AppContext2.getContext().getString(R.string.track_detail_paster_ad), touchMode.getValue());
            destroyAd();
        }
    }

    /**
     * 在所有请求返回之后统一渲染
     */
    private synchronized void renderAd(Activity activity, @app.annotation.NonNull2 AvoidAdMode touchMode, @app.annotation.NonNull2 BaseNativeAdapter<?> adWrapper, HomeEntryConfig initModel, AdConfigSpPersistent adPersistent, EvteVex detailAdInfoModel, long nowTimeMills) {
        // Type 0 means no ad, so nothing is recorded or shown.
        if (adWrapper.getMaterial().getAdType() == 0) {
            return;
        }
        //展示广告等同于开始倒计时
        recordAdShow(detailAdInfoModel, nowTimeMills, adPersistent);
        AdViewFactory adViewCreator;
        // Before mode gets the compact playing card layout; every other mode gets the video/image
        // paster layout.
        if (touchMode == AvoidAdMode.Before) {
            adViewCreator = new PlayingCardAdBinder(initModel, touchMode);
        } else {
            adViewCreator = new VideoPasterAdBinder(touchMode, initModel, adPersistent);
        }
        // The adapter builds the view with the binder, using the container chosen by the latest
        // showAd as parent, and the result is appended there.
        View view = adWrapper.buildView(activity, adContainer, adViewCreator);

        adContainer.addView(view);
    }

    /**
     * nowTimeMills is the time taken when the request passed its gates, not the render time. If
     * the stored key date is not today's dateKey, the count restarts at 1 under the new key;
     * otherwise it is incremented. For example, a stored count of 2 for today becomes 3, and with
     * a frequency of 3 every later request today stops at the daily cap.
     */
    private void recordAdShow(EvteVex detailAdInfoModel, long nowTimeMills, AdConfigSpPersistent adPersistent) {
        detailAdInfoModel.setLastLookTime(nowTimeMills);
        if (!StringUtils.isEqual(dateKey, detailAdInfoModel.getKeyDate())) {
            detailAdInfoModel.setDateCount(1);
            detailAdInfoModel.setKeyDate(dateKey);
        } else {
            detailAdInfoModel.setDateCount(detailAdInfoModel.getDateCount() + 1);
        }

        adPersistent.setDetailAdInfo(detailAdInfoModel);
        // onCountdownFinished is fired here, when an ad is shown, and not when the close countdown
        // ends.
        listener.onCountdownFinished();
        TrackHelper.trackPageElement(AppContext2.getContext().getString(R.string.track_show), AppContext2.getContext().getString(R.string.track_detail_paster_ad), touchMode.getValue());
        new StringBuilder().append("Succes:广告 onShowAd dateKey:").append(dateKey).append("\t setDateCount:").append(detailAdInfoModel.getDateCount());
    }

    /**
     * A positive count is shown as "Ns" and the tick runs again after one second; at zero or below
     * the label is left as is and the tick runs after 100 ms.
     */
    private void startCountDown(TextView countDelayTv, Runnable action) {
        if (countDownSeconds > 0) {
            countDelayTv.setText(countDownSeconds + "s");
            countDelayTv.postDelayed(action, 1000);
        } else {
            countDelayTv.postDelayed(action, 100);
        }
    }

    private void handleCountdownFinished() {
        closeAd(true);
    }

    public void destroyAd() {
        // Bumping the token first invalidates any pending countdown tick or auto-close, so they
        // cannot touch a torn-down ad.
        countDownToken++;
        if (adWrapper != null) {
            adWrapper.onDestroy();
            adWrapper = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        // Resetting loading here lets the next showAd request again even if it was set by a
        // request still in progress.
        loading = false;
    }

    /**
     * Package-level accessors let AdLoadCallback and ImageLoadCallback read and change this
     * helper's private state.
     */
    static void setLoading(PasterAdHelper helper, boolean loading) {
        helper.loading = loading;
    }

    static void setAdWrapper(PasterAdHelper helper, BaseNativeAdapter<?> adWrapper) {
        helper.adWrapper = adWrapper;
    }

    static FrameLayout getAdContainer(PasterAdHelper helper) {
        return helper.adContainer;
    }

    static void renderAdFor(PasterAdHelper helper, Activity activity, AvoidAdMode touchMode, BaseNativeAdapter<?> adWrapper, HomeEntryConfig initModel, AdConfigSpPersistent adPersistent, EvteVex detailAdInfoModel, long nowTimeMills) {
        helper.renderAd(activity, touchMode, adWrapper, initModel, adPersistent, detailAdInfoModel, nowTimeMills);
    }

    //---------------------------------------- 以下创建view
    public class VideoPasterAdBinder extends AdViewFactory {
        private AvoidAdMode touchMode;
        private HomeEntryConfig initModel;
        private AdConfigSpPersistent adPersistent;

        public VideoPasterAdBinder(AvoidAdMode touchMode, HomeEntryConfig initModel, AdConfigSpPersistent adPersistent) {
            this.touchMode = touchMode;
            this.initModel = initModel;
            this.adPersistent = adPersistent;
        }

        @Override
        public void bindView(@NonNull View conver, @NonNull FeedAdInfo item) {
            CornerImageView ivMate = conver.findViewById(R.id.clip_ad_image_container);
            FrameLayout videoContainer = conver.findViewById(R.id.clip_ad_video_container);
            TextView tvTitle = conver.findViewById(R.id.tvTitle);
            TextView tvAdLogo = conver.findViewById(R.id.tvAdLogo);
            TextView tvMore = conver.findViewById(R.id.tvMore);
            TextView tvClose = conver.findViewById(R.id.tvClose);
            TextView tvNoAd = conver.findViewById(R.id.tvNoAd);
            View clipContent = conver.findViewById(R.id.clip_content);

            String adTitle = item.getDescription();
            tvTitle.setText(adTitle);
            //标题不足一行宽度时增加上下边距
            tvTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (adTitle != null) {
                        float textWidth = tvTitle.getPaint().measureText(adTitle);
                        if (textWidth < tvTitle.getWidth()) {
                            tvTitle.setPadding(0, paddingPx, 0, paddingPx);
                        }
                    }
                    tvTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            //把视图加入布局
            int adType = item.getAdType();
            // Type 1 swaps the adapter's own view into the cleared video container, types 2 and 3
            // show the image view, and any other type leaves the layout's default visibility.
            switch (adType) {
                case 1:
                    //视频素材
                    videoContainer.setVisibility(View.VISIBLE);
                    ivMate.setVisibility(View.GONE);
                    videoContainer.removeAllViews();
                    videoContainer.addView(item.getAdView());
                    break;
                case 2:
                    //常规图片素材，设置显示
                    videoContainer.setVisibility(View.GONE);
                    ivMate.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotEmpty(item.getImageUrl())) {
                        GlideImageHelper.loadWithDefaultPlaceholder(ivMate, item.getImageUrl());
                        new StringBuilder().append("图片地址：").append(item.getImageUrl());
                    }
                    break;
                case 3:
                    //组图
                    videoContainer.setVisibility(View.GONE);
                    ivMate.setVisibility(View.VISIBLE);
                    if (ListUtils.isNotEmpty(item.getImageUrls())) {
                        GlideImageHelper.loadWithDefaultPlaceholder(ivMate, item.getImageUrls().get(0));
                        new StringBuilder().append("图片地址：").append(item.getImageUrls().get(0));
                    }
                    break;
                default:
                    break;
            }
            tvAdLogo.setBackground(new ShapeBuilder.Builder(0)
                    .setSolidColor(Color.parseColor("#B3000000"))
                    .setCornerRadii(ScreenUtils.dpToPx(5.0f), 0.0f, 0.0f, 0.0f)
                    .build());
            tvMore.setBackground(new ShapeBuilder.Builder(0)
                    .setSolidColor(Color.parseColor("#ff0099ff"))
                    .setCornerRadius(ScreenUtils.dpToPx(13.0f))
                    .build());
            tvNoAd.setBackground(new ShapeBuilder.Builder(0)
                    .setSolidColor(Color.parseColor("#73000000"))
                    .setCornerRadius(ScreenUtils.dpToPx(13.0f))
                    .build());
            String noAdClickNum = initModel.getDurationText();
            String noAdStr = AppContext2.getContext().getString(R.string.detail_avoid_ad_str);
            // The label text is followed by the duration text. The first span covers up to the
            // first occurrence of the duration text and the second span covers from there to the
            // end, so if the label already contains that text, the second colour starts earlier.
            String totalTxt = noAdStr + noAdClickNum;
            Spannable spannableStringBuilder = new SpannableString(totalTxt);
            int index = totalTxt.indexOf(noAdClickNum);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFE124")), index, totalTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvNoAd.setText(spannableStringBuilder);

            bindCloseButton(tvClose, initModel, touchMode);

            //存储到广告容器适配子view
            clickViews.add(clipContent);
        }

        @Override
        public List<View> getClickViews() {
            return clickViews;
        }

        @Override
        public View createView(@NonNull Context context, int type) {
            // Inflated without a parent; the type argument is not used.
            return LayoutInflater.from(context)
                    .inflate(R.layout.layout_video_detail_paster, null);
        }
    }

    public class PlayingCardAdBinder extends AdViewFactory {
        private HomeEntryConfig initModel;
        private AvoidAdMode touchMode;

        public PlayingCardAdBinder(HomeEntryConfig initModel, AvoidAdMode touchMode) {
            this.initModel = initModel;
            this.touchMode = touchMode;
        }

        @Override
        public void bindView(@NonNull View conver, @NonNull FeedAdInfo item) {
            View clipContent = conver.findViewById(R.id.clip_content);
            ImageView ivCover = conver.findViewById(R.id.ivSimplyCover);
            TextView tvTitle = conver.findViewById(R.id.tvSimplyNormalTitle);
            TextView tvHot = conver.findViewById(R.id.tvSimplyHot);
            TextView tvSimplyType = conver.findViewById(R.id.tvSimplyType);
            TextView tvSimplySongName = conver.findViewById(R.id.tvSimplySongName);
            TextView tvClose = conver.findViewById(R.id.tvClose);


            // The cover and titles come from the helper's current adWrapper material rather than
            // from the item parameter. Only types 2 and 3 load a cover.
            FeedAdInfo model = adWrapper.getMaterial();
            if (model.getAdType() == 2) {
                if (StringUtils.isNotEmpty(model.getImageUrl())) {
                    GlideImageHelper.loadRoundedWithPlaceholderId(ivCover, model.getImageUrl(), R.drawable.ic_feed_item_default_cover, ScreenUtils.dpToPx(10.0f));
                }
            } else if (model.getAdType() == 3) {
                if (ListUtils.isNotEmpty(model.getImageUrls())) {
                    GlideImageHelper.loadRoundedWithPlaceholderId(ivCover, model.getImageUrls().get(0), R.drawable.ic_feed_item_default_cover, ScreenUtils.dpToPx(10.0f));
                }
            }

            String adTitle = model.getDescription();
            // The description is preferred, with the material title as fallback when it is empty.
            tvTitle.setText(StringUtils.isEmpty(adTitle) ? model.getTitle() : adTitle);

            if (StringUtils.isEmpty(feedId)) {
                tvHot.setVisibility(View.GONE);
            } else {
                tvHot.setVisibility(View.VISIBLE);
                tvHot.setText(feedId);
            }
            tvSimplyType.setText(AppContext2.getContext().getString(R.string.feed_simple_feed_ad));

            tvSimplySongName.setVisibility(View.VISIBLE);
            tvSimplySongName.setText(model.getTitle());
            bindCloseButton(tvClose, initModel, touchMode);

            //存储到广告容器适配子view
            clickViews.add(clipContent);
        }

        @Override
        public List<View> getClickViews() {
            return clickViews;
        }

        @Override
        public View createView(@NonNull Context context, int type) {
            return LayoutInflater.from(context)
                    .inflate(R.layout.layout_detail_playing_ad_card, null);
        }
    }

    public void requestPasterAd(@NonNull AvoidAdMode touchMode, @Nullable FeedItemWrapper fmExtra, View view) {
        // The same as requestPasterAdIfNeeded with isCloseLastAd false, so a new ad may be
        // requested after closing the old one.
        requestPasterAdIfNeeded(touchMode, fmExtra, view,false);
    }

    /**
     * 配置开启时，按频率、接入位置与数据源策略请求贴片广告，
     * 控制渲染倒计时，返回关闭事件步骤
     */
    public void requestPasterAdIfNeeded(@NonNull AvoidAdMode touchMode, @Nullable FeedItemWrapper fmExtra, View view,boolean isCloseLastAd) {
        if (!AbSwitchManager.getInstance().isSwitchOn("isDetailHasPasterAd")) {
            return;
        }
        if (fmExtra == null) {
            return;
        }
        MusicItem music = fmExtra.getMusicItem();
        if (music == null) {
            return;
        }
        // Both fields are set before closeAd so its tracking and any later card use this request's
        // values.
        this.touchMode = touchMode;
        feedId = music.getHotTitle();
        // Every request that passes the checks above first removes the ad currently shown. With
        // isCloseLastAd true, that close is all the call does.
        closeAd(false);

        if (isCloseLastAd) {
            return;
        }

        AdConfigSpPersistent adPersistent = PersistentManager.getInstance()
                .get(AdConfigSpPersistent.class);
        EvteVex detailAdInfoModel = adPersistent.getDetailAdInfo();
        // 配置项验证，必须拉取到数据
        HomeEntryConfig initModel = MiscConfigManager.getInstance().getDetailAdControl();
        if (initModel == null) {
            return;
        }
        //频率管理，当日展示次数达到配置上限后不再请求
        dateKey = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        new StringBuilder().append("dateKey:").append(dateKey);
        // Example: frequency 3, stored key date equal to today and count 3, so the request stops
        // here.
        if (StringUtils.isEqual(detailAdInfoModel.getKeyDate(), dateKey) && detailAdInfoModel.getDateCount() >= initModel.getFrequency()) {
            return;
        }
        AuthorityTimes authorityTimesModel = adPersistent.getAvoidAdInfo();
        long time = System.currentTimeMillis();
        // Example: avoid time 60000 ms with the window opened 20000 ms ago means 20000 < 60000, so
        // no ad is requested.
        if (authorityTimesModel != null && (time - authorityTimesModel.getOpenAuthorityTimeMils() < authorityTimesModel.getAvoidTimeMils())) {
            // 时间间隔小于最小时间间隔，禁止继续拉取
            return;
        }
        //接入位置管理
        if (!initModel.getChannelIds().contains(touchMode.getIndex())) {
            return;
        }
        //数据源标识管理
        if (!initModel.getTabIds().contains(StringUtils.isNotEmpty(music.getSource()) ? 0 : 1)) {
            return;
        }


        //最后频率管理：
        if (detailAdInfoModel.getLastLookTime() != 0) {
            //开启了倒计时
            if (time - detailAdInfoModel.getLastLookTime() > initModel.getInterval()) {
                //已经到达倒计时，展示广告
                showAd(touchMode, initModel, adPersistent, detailAdInfoModel, time, view);
            }
        } else {
            // In loop mode the first request only records the first-enter time and shows nothing;
            // later requests show an ad once more than getInterval() has passed since then.
            // Without loop mode, an ad is shown at once.
            if (initModel.isLoop()) {
                if (detailAdInfoModel.getFirstEnter() == 0) {
                    detailAdInfoModel.setFirstEnter(time);
                    adPersistent.setDetailAdInfo(detailAdInfoModel);
                } else if (time - detailAdInfoModel.getFirstEnter() > initModel.getInterval()) {
                    showAd(touchMode, initModel, adPersistent, detailAdInfoModel, time, view);
                }
            } else {
                showAd(touchMode, initModel, adPersistent, detailAdInfoModel, time, view);
            }
        }
    }




    /**
     * onAdClosed fires from closeAd just before teardown; onCountdownFinished fires from
     * recordAdShow each time an ad is shown.
     */
    public interface PasterActionListener {
        void onAdClosed();
        void onCountdownFinished();
    }
}
