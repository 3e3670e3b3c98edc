/*
 * Renders a mixed list of header models and banner items. getContentItemViewType maps each item to
 * a header row inflated from a layout or to a banner row built in code, and the matching holder
 * binds it. A click opens the item's link through UrlRouter. It also sends a tracking event tagged
 * with the page and tab titles passed to the constructor.
 */
package com.albevo.player.mine.profile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.color.ResourceUtilsKt;
import app.model.MultiValue;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.business.model.ProfileAchievementModel;
import com.albevo.player.mine.profile.business.model.ProfileHeaderModel;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

public class MakeMoneyAdapter extends SingleTypeAdapter<MultiValue, SingleViewHolder<MultiValue>> {

    private static final int TYPE_HEADER = 0x01;
    private static final int TYPE_BANNER = 0x02;

    private final String pageTitle;
    private final String tabTitle;

    public MakeMoneyAdapter(Context context, String pageTitle, String tabTitle) {
        super(context);
        this.pageTitle = pageTitle;
        this.tabTitle = tabTitle;
    }

    /**
     * Builds the banner image view in code with a fixed shape. Width is the screen width minus
     * 60dp, and height is that width times the constant. On a 1080px screen at density 3: 1080 -
     * 180 = 900px wide, and 900 * 0.21904762 is about 197px high after the int cast.
     */
    private ImageView createBannerView(Context context) {
        ImageView imageView = new ImageView(context);
        int iwidth = ScreenUtils.getScreenWidth(context) - ResourceUtilsKt.dpToPxInt(60.0F);
        int iheight = (int) (iwidth * 0.21904762f);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(iwidth, iheight));
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        return imageView;
    }


    @Override
    protected SingleViewHolder<MultiValue> createContentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than the header type gets a banner holder.
        if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(getContext4()).inflate(R.layout.item_create_center_common_header, viewGroup, false);
            return new HeaderViewHolder(itemView);
        }
        return new BannerViewHolder(createBannerView(getContext4()));
    }

    @Override
    protected void onItemClick(View itemView, MultiValue item, int position) {
        // Items that are neither a header model nor a banner item open nothing and track nothing.
        if (item instanceof ProfileHeaderModel) {
            UrlRouter.open(itemView.getContext(), ((ProfileHeaderModel) item).getLink());
            TrackHelper.trackElementClickFull(
                    ResourceUtilsKt.getStringRes(R.string.track_new_person_task_title_more_click),
                    pageTitle,
                    tabTitle,
                    ResourceUtilsKt.getStringRes(R.string.track_make_money_task)
            );
        } else if (item instanceof ProfileAchievementModel.BannerItem) {
            UrlRouter.open(itemView.getContext(), ((ProfileAchievementModel.BannerItem) item).getLink());
            // Banner clicks send an empty last tracking argument, while header clicks send the
            // make-money task label.
            TrackHelper.trackElementClickFull(
                    ResourceUtilsKt.getStringRes(R.string.track_element_medal_banner),
                    pageTitle,
                    tabTitle,
                    ""
            );
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        // Anything that is not a ProfileHeaderModel is given the banner type, even if it is not a
        // BannerItem.
        if (getItems().get(position) instanceof ProfileHeaderModel) {
            return TYPE_HEADER;
        }
        return TYPE_BANNER;
    }

    static class HeaderViewHolder extends SingleViewHolder<MultiValue> {
        private final TextView headerTitle;
        private final TextView rightText;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerTitle = itemView.findViewById(R.id.tv_header_title);
            rightText = itemView.findViewById(R.id.tv_right);
        }

        @Override
        public void bindData(MultiValue data) {
            // Header text comes only from a ProfileHeaderModel; other data leaves both text views
            // unchanged.
            if (data instanceof ProfileHeaderModel) {
                ProfileHeaderModel headerModel = (ProfileHeaderModel) data;
                headerTitle.setText(headerModel.getTitle());
                rightText.setText(headerModel.getRightText());
            }
        }
    }

    static class BannerViewHolder extends SingleViewHolder<MultiValue> {
        private ImageView bannerImage;

        BannerViewHolder(@NonNull ImageView view) {
            super(view);
            bannerImage = view;
        }

        @Override
        public void bindData(@NonNull MultiValue data) {
            if (data instanceof ProfileAchievementModel.BannerItem) {
                String url = ((ProfileAchievementModel.BannerItem) data).getImageUrl();
                // Passes the default banner drawable and a 4dp corner radius along with the URL to
                // the image helper.
                GlideImageHelper.loadRoundedWithPlaceholderId(bannerImage, url, R.drawable.icon_banner_default, ScreenUtils.dpToPx(4.0F));
            }
        }
    }
}
