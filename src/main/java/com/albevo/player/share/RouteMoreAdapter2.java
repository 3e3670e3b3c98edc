/*
 * Builds a "more" panel out of typed rows: a like/collect header, a function list, feed sections,
 * a spacer, share buttons and a publish button. HolderFactory maps each view type to its layout
 * and holder and hands every holder the same RouteMoreTrack. Holders report each user action
 * through that callback. The function-list and section rows each host a nested RecyclerView whose
 * adapter is created on first bind and reused later. Before following a URL or opening a feed
 * entry, the nested adapters first ask TeenagerModeHelper, and if it takes over they only record a
 * tracking event.
 */
package com.albevo.player.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MultiValue;
import app.model.SourceSlot;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.config.model.MusicNavModel;
import com.albevo.player.v2.business.config.model.MusicNavModel.MusicNavItem;
import com.albevo.player.v2.business.config.model.MusicNavModel.MusicNavTip;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.push.RenneViaActivity;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import util.ListUtils;

import java.util.List;

public class RouteMoreAdapter2 extends MultiTypeAdapter {

    /**
     * Receives every action from the panel's holders.
     */
    public interface RouteMoreTrack {
        void onFunctionClick(String name, String id);

        /**
         * @return true 代表功能拦截，不进行跳转
         */
        boolean onFunctionIntercept(String name, String id, String url);
        void onVideoClick(String code);
        void onDismiss();
        void onNotInterested();
        void onLikeClick(View view, FeedItemWrapper feedItem);
        void onCollectClick();
        void onPublishClick();
        void onSectionMore(String url, String title);
        /**
         * Gets true only from the WeChat and QQ buttons when a share tip text is present. Copy
         * link, and every button in the no-tip layout, pass false.
         */
        void onShareChannel(String type, boolean isWxShare);
        void onMoreClick(View view, FeedItemWrapper feedItem);
    }

    /**
     * Binds the like state of one feed entry and wires collect, like, not-interested and publish
     * taps to the track callback.
     */
    public static class HeadHolder extends MultiTypeViewHolder<MultiValue> {

        RouteMoreTrack track;
        ImageView likeIcon;
        View collectView, likeView, interestedView, publishView;

        public HeadHolder(@NonNull View itemView, RouteMoreTrack track) {
            super(itemView);
            this.track = track;
            likeIcon = itemView.findViewById(R.id.iv_like);
            collectView = itemView.findViewById(R.id.ll_collect);
            likeView = itemView.findViewById(R.id.ll_like);
            interestedView = itemView.findViewById(R.id.ll_interested);
            publishView = itemView.findViewById(R.id.ll_publish);
            // The switch is read only once, when the holder is built, so a holder that already
            // exists keeps its publish visibility even if the switch changes later.
            if (AbSwitchManager.getInstance().isSwitchOn("float_layer_show_optimization_v2")) {
                publishView.setVisibility(View.VISIBLE);
            }else{
                publishView.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindData(@NonNull MultiValue multiModel) {
            FeedItemWrapper feedItem = (FeedItemWrapper) multiModel;
            // The cast assumes the header row is bound to a FeedItemWrapper.
            MusicItem feedModel = feedItem.getFeedModel();
            // 收藏&喜欢
            likeIcon.setImageResource(feedModel.isLiked() ? R.drawable.icon_route_more_like : R.drawable.icon_route_more_dislike);
            collectView.setOnClickListener(view -> onCollectClick(view));
            // The lambda captures the feedItem of this bind, so a recycled holder reports the
            // entry it currently shows.
            likeView.setOnClickListener(view -> onLikeClick(feedItem, view));
            interestedView.setOnClickListener(view -> onInterestedClick(view));
            publishView.setOnClickListener(view->onPublishClick(view));
        }

        private void onCollectClick(View view) {
            track.onCollectClick();
        }
        private void onLikeClick(FeedItemWrapper multiModel, View view) {
            track.onLikeClick(view, multiModel);
        }
        private void onInterestedClick(View view) {
            track.onNotInterested();
        }
        private void onPublishClick(View view){
            track.onPublishClick();
        }
    }

    /**
     * Shows the navigation functions of a MusicNavModel in a nested vertical list.
     */
    public static class FunctionListHolder extends MultiTypeViewHolder<MultiValue> {

        RouteMoreAdapter adapter;
        RouteMoreTrack track;
        RecyclerView recyclerView;

        public FunctionListHolder(@NonNull View itemView, RouteMoreTrack track) {
            super(itemView);
            this.track = track;
            // The row layout's root view must itself be a RecyclerView, or this cast throws.
            recyclerView = (RecyclerView) itemView;
        }

        @Override
        public void bindData(@NonNull MultiValue multiModel) {
            List<MusicNavItem> list = ((MusicNavModel) multiModel).getGroups();
            // The nested adapter, its layout manager and its first items are set up only on the
            // first bind; later binds reuse them.
            if (adapter == null) {
                adapter = new RouteMoreAdapter(itemView.getContext()) {

                    @Override
                    protected void onItemClick(View itemView, MusicNavItem functionModel, int position) {
                        // When the teenager-mode helper takes over for this URL, only a tracking
                        // event is recorded and no routing happens.
                        if (TeenagerModeHelper.INSTANCE.enterFromUrl(getContext(), functionModel.getUrl())) {
                            TrackHelper.trackPageElement(getContext().getString(R.string.track_teenager_mode_dialog),getContext().getString(R.string.track_teenager_mode_home),"");
                        } else {
                            // The click is reported first. A true result from onFunctionIntercept
                            // then stops the call before UrlRouter.open, while a null track always
                            // leads to routing.
                            if (track != null) {
                                track.onFunctionClick(functionModel.getLabel(), functionModel.getId());
                            }
                            if (track != null) {
                                boolean intercept = track.onFunctionIntercept(functionModel.getLabel(), functionModel.getId(), functionModel.getUrl());
                                if (intercept) {
                                    return;
                                }
                            }
                            UrlRouter.open(itemView.getContext(), functionModel.getUrl());
                        }
                    }
                };
                recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                recyclerView.setAdapter(adapter);
                adapter.setItems(list);
            } else {
                // A null or empty incoming list leaves the current items in place. A list whose
                // hash differs replaces them, and an equal hash only redraws the existing rows.
                List<MusicNavItem> currentList = adapter.getItems();
                if (ListUtils.isNotEmpty(list)) {
                    if (currentList.hashCode() != list.hashCode()) {
                        adapter.setItems(list);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    /**
     * Shows a section's feed entries in a nested FeedItemAdapter and handles its taps.
     */
    public static class SectionHolder extends MultiTypeViewHolder<MultiValue> {

        FeedItemAdapter adapter;
        RouteMoreTrack track;
        RecyclerView recyclerView;

        public SectionHolder(@NonNull View itemView, RouteMoreTrack track) {
            super(itemView);
            this.track = track;
            recyclerView = (RecyclerView) itemView;
        }

        @Override
        public void bindData(@NonNull MultiValue multiModel) {
            // The section rows come from getMusicList and are passed to the nested adapter as they
            // are, title rows included.
            List<SourceSlot> list = ((MusicNavModel) multiModel).getMusicList();
            if (adapter == null) {
                adapter = new FeedItemAdapter(itemView.getContext(), new FeedItemAdapter.FeedHolderFactory()) {
                    @Override
                    protected void onChildClick(View childView, MultiValue multiModel, int pos) {
                        // Only taps on the title row's "more" link are handled; taps on any other
                        // child view do nothing here.
                        if (childView.getId() == R.id.tv_more) {
                            MusicNavItem functionModel = (MusicNavItem) multiModel;
                            // Teenager mode stops the call before the track is told or the URL is
                            // opened.
                            if (TeenagerModeHelper.INSTANCE.enterFromUrl(getContext(),functionModel.getUrl())){
                                TrackHelper.trackPageElement(getContext().getString(R.string.track_teenager_mode_dialog),getContext().getString(R.string.track_teenager_mode_home),"");
                                return;
                            }
                            if (track != null) {
                                track.onSectionMore(functionModel.getUrl(), functionModel.getTitle());
                            }
                            UrlRouter.open(getContext(), functionModel.getUrl());
                        }
                    }

                    @Override
                    protected void onItemClick(View childView, MultiValue multiModel, int pos) {
                        // A tap does nothing unless a track is set and the row is a feed entry, so
                        // taps on title rows are ignored.
                        if (track != null && multiModel instanceof FeedItemWrapper) {
                            if (TeenagerModeHelper.INSTANCE.enterIfEnabled(getContext())) {
                                // 进入青少年模式
                                TrackHelper.trackPageElement(getContext().getString(R.string.track_teenager_mode_dialog),getContext().getString(R.string.track_teenager_mode_detail),"");
                            } else {
                                FeedItemWrapper wrapper = (FeedItemWrapper) multiModel;
                                MusicItem feedModel = wrapper.getFeedModel();
                                track.onVideoClick(feedModel.getCode());
                                // The entry's code is reported to the track first, then the same
                                // code opens the detail activity, with an empty string as the
                                // second argument.
                                getContext().startActivity(RenneViaActivity.createIntentWithAction(getContext(),
                                        feedModel.getCode(),
                                        ""));
                            }
                        }
                    }
                };
                recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                recyclerView.setAdapter(adapter);
                adapter.setItems(list);
            } else {
                // Unlike the function list, an equal hash leaves the nested list untouched with no
                // redraw, and an empty or null list also keeps the old items.
                List<SourceSlot> currentList = adapter.getItems();
                if (ListUtils.isNotEmpty(list)) {
                    if (currentList.hashCode() != list.hashCode()) {
                        adapter.setItems(list);
                    }
                }
            }
        }

    }

    /**
     * A spacer row that binds no data.
     */
    public static class BlankHolder extends MultiTypeViewHolder<MultiValue> {

        public BlankHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(@NonNull MultiValue multiModel) {

        }

    }

    /**
     * Shows the share channel buttons and, when a tip text is present, a share tip whose look
     * depends on an A/B switch.
     */
    public static class ShareHolder extends MultiTypeViewHolder<MultiValue> {

        RouteMoreTrack track;
        TextView tipsView, firstShareTips, secondShareTips, wxButton, circleButton, friendButton, zoneButton, copyButton;
        ImageView secondShareIcon;

        public ShareHolder(@NonNull View itemView, RouteMoreTrack track) {
            super(itemView);
            this.track = track;
            tipsView = itemView.findViewById(R.id.tv_tips);
            firstShareTips = itemView.findViewById(R.id.tv_first_share_tips);
            secondShareTips = itemView.findViewById(R.id.tv_second_share_tips);
            secondShareIcon = itemView.findViewById(R.id.iv_second_share_tips);
            wxButton = itemView.findViewById(R.id.tv_wx);
            circleButton = itemView.findViewById(R.id.tv_circle);
            friendButton = itemView.findViewById(R.id.tv_friend);
            zoneButton = itemView.findViewById(R.id.tv_zone);
            copyButton = itemView.findViewById(R.id.tv_copy);

            // These four icons are set once here, while the WeChat icon is set again on each bind.
            setShareIcon(circleButton, R.drawable.icon_share_friend);
            setShareIcon(friendButton, R.drawable.icon_share_qq);
            setShareIcon(zoneButton, R.drawable.icon_share_qzong);
            setShareIcon(copyButton, R.drawable.icon_share_link);
        }

        /**
         * Draws the icon as a 34dp square above the button text. If the drawable resource is
         * missing, the button keeps whatever icon it already had.
         */
        private void setShareIcon(TextView view, @DrawableRes int iconRes) {
            Drawable drawableTime = ContextCompat.getDrawable(view.getContext(), iconRes);
            if (drawableTime == null) {
                return;
            }
            drawableTime.setBounds(0, 0, ScreenUtils.dpToPx(34.0F), ScreenUtils.dpToPx(34.0F));
            view.setCompoundDrawables(null, drawableTime, null, null);
        }

        @Override
        public void bindData(@NonNull MultiValue multiModel) {
            // A model that is not a MusicNavTip is treated like a tip with no text.
            MusicNavTip shareTip = null;
            if (multiModel instanceof MusicNavTip) {
                shareTip = (MusicNavTip) multiModel;
            }
            // With no tip text, only the plain tips line shows and every button is wired to its
            // cancel handler.
            if (shareTip == null || shareTip.getText() == null) {
                setShareIcon(wxButton, R.drawable.icon_share_wx);
                tipsView.setVisibility(View.VISIBLE);
                firstShareTips.setVisibility(View.GONE);
                secondShareTips.setVisibility(View.GONE);
                secondShareIcon.setVisibility(View.GONE);
                wxButton.setOnClickListener(view -> onWxFriendCancel(view));
                circleButton.setOnClickListener(view -> onWxCircleCancel(view));
                friendButton.setOnClickListener(view -> onQqFriendCancel(view));
                zoneButton.setOnClickListener(view -> onQqZoneCancel(view));
                copyButton.setOnClickListener(view -> onCopyLinkCancel(view));
            } else {
                setShareIcon(wxButton, R.drawable.icon_share_wx);
                // When the switch is on, the tip appears in the second line with an avatar. When
                // it is off, it appears in the first line and the other tip views are hidden.
                if (AbSwitchManager.getInstance().isSwitchOn("float_layer_show_optimization_v2")){
                    firstShareTips.setVisibility(View.GONE);
                    tipsView.setVisibility(View.VISIBLE);
                    secondShareTips.setVisibility(View.VISIBLE);
                    secondShareIcon.setVisibility(View.VISIBLE);
                    secondShareTips.setText(shareTip.getText());
                    GlideImageHelper.loadAvatar(secondShareIcon,shareTip.getAvatarUrl());
                }else{
                    firstShareTips.setVisibility(View.VISIBLE);
                    firstShareTips.setText(shareTip.getText());
                    tipsView.setVisibility(View.GONE);
                    secondShareTips.setVisibility(View.GONE);
                    secondShareIcon.setVisibility(View.GONE);
                }
                // With a tip present, the buttons switch to the share handlers, which pass true
                // for the WeChat and QQ channels.
                wxButton.setOnClickListener(view -> onWxFriendShare(view));
                circleButton.setOnClickListener(view -> onWxCircleShare(view));
                friendButton.setOnClickListener(view -> onQqFriendShare(view));
                zoneButton.setOnClickListener(view -> onQqZoneShare(view));
                copyButton.setOnClickListener(view -> onCopyLinkShare(view));
            }
        }

        private void onWxFriendShare(View view) {
            track.onShareChannel("wx_friend", true);
        }

        private void onWxCircleShare(View view) {
            track.onShareChannel("wx_circle", true);
        }

        private void onQqFriendShare(View view) {
            track.onShareChannel("qq_friend", true);
        }

        private void onQqZoneShare(View view) {
            track.onShareChannel("qq_zone", true);
        }

        private void onCopyLinkShare(View view) {
            // Copy link passes false in both the share and the cancel layouts, so the flag cannot
            // tell them apart for this channel.
            track.onShareChannel("copy_link", false);
        }

        /**
         * The cancel handlers send the same channel names as the share handlers, but always with
         * false.
         */
        private void onWxFriendCancel(View view) {
            track.onShareChannel("wx_friend", false);
        }

        private void onWxCircleCancel(View view) {
            track.onShareChannel("wx_circle", false);
        }

        private void onQqFriendCancel(View view) {
            track.onShareChannel("qq_friend", false);
        }

        private void onQqZoneCancel(View view) {
            track.onShareChannel("qq_zone", false);
        }

        private void onCopyLinkCancel(View view) {
            track.onShareChannel("copy_link", false);
        }

    }

    /**
     * A single publish button that reports taps to the track callback.
     */
    public static class PublishHolder extends MultiTypeViewHolder<MultiValue> {

        private TextView publishButton;
        private RouteMoreTrack track;

        public PublishHolder(@NonNull View itemView,RouteMoreTrack track) {
            super(itemView);
            this.track = track;
            publishButton = itemView.findViewById(R.id.tv_publish);
            // The rounded background, with a 20dp corner radius and a solid color from the app
            // resources, is built once per holder.
            ShapeBuilder.Builder builder = new ShapeBuilder.Builder(0)
                    .solidColor(AppContext2.getInstance().getResources().getColor(R.color.color_FFFF2B3D))
                    .cornerRadius(ScreenUtils.dpToPx(20.0F));
            publishButton.setBackground(builder.build());
        }

        @Override
        public void bindData(@NonNull MultiValue multiModel) {
            publishButton.setOnClickListener(view -> onPublishClick(view));
        }

        private void onPublishClick(View view){
            track.onPublishClick();
        }

    }

    /**
     * Creates the panel's holders and passes every one that takes a callback the same track given
     * to this factory.
     */
    public static class HolderFactory implements ViewHolderFactory {

        private RouteMoreTrack track;

        public HolderFactory(RouteMoreTrack track) {
            this.track = track;
        }

        @Override
        public MultiTypeViewHolder<MultiValue> createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
            // Types 0, 1, 3, 4, 5 and 6 are mapped; any other type, 2 included, falls through to a
            // null holder.
            switch (viewType) {
                case 0:
                    // Types 0 and 1 share this layout because both holders cast its root to a
                    // RecyclerView and fill it with their own nested adapter.
                    View itemView = LayoutInflater.from(context).inflate(R.layout.item_route_more, parent, false);
                    return new FunctionListHolder(itemView, track);
                case 1:
                    View sectionView = LayoutInflater.from(context).inflate(R.layout.item_route_more, parent, false);
                    return new SectionHolder(sectionView, track);
                case 3:
                    View headView = LayoutInflater.from(context).inflate(R.layout.item_route_more_head_item, parent, false);
                    return new HeadHolder(headView, track);
                case 4:
                    View blankView = LayoutInflater.from(context).inflate(R.layout.item_route_more_blank_item, parent, false);
                    return new BlankHolder(blankView);
                case 5:
                    View shareView = LayoutInflater.from(context).inflate(R.layout.item_route_more_share_item, parent, false);
                    return new ShareHolder(shareView, track);
                case 6:
                    View publishView = LayoutInflater.from(context).inflate(R.layout.item_route_publish, parent, false);
                    return new PublishHolder(publishView,track);
                default:
                    break;
            }
            return null;
        }
    }

    public RouteMoreAdapter2(Context context, ViewHolderFactory factory) {
        super(context, factory);
    }
}
