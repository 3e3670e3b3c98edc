/*
 * Binds a navigation item's icon and title into a cell whose width is one fifth of the screen
 * width less 20 dp. The width is computed once in the constructor and reapplied through applyWidth
 * on every bind. The icon loads through GlideImageHelper with its default placeholder. The
 * destroy, pause and resume lifecycle calls each hand this holder to HolderLifecycleHelper.
 */
package com.albevo.player.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.v2.business.config.model.HomeChannelNavModel;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

public class MenuItemHolder extends MultiTypeViewHolder<HomeChannelNavModel.NavigationItemModel> implements HolderLifecycle {

    protected ImageView icon;
    protected TextView title;
    protected HomeChannelNavModel.NavigationItemModel model;

    protected int itemWidth;

    public MenuItemHolder(@NonNull View itemView) {
        super(itemView);
        // Screen width minus 20 dp; if 20 dp comes to 60 px on a 1080 px screen, each item is
        // (1080 - 60) / 5 = 204 px wide.
        itemWidth = ScreenUtils.getScreenWidth(itemView.getContext()) - ScreenUtils.dpToPx(20.0F);
        title = itemView.findViewById(R.id.menuTitle);
        icon = itemView.findViewById(R.id.menuIcon);
    }

    @Override
    public void bindData(@NonNull HomeChannelNavModel.NavigationItemModel multiModel) {
        model = multiModel;
        applyWidth();
        GlideImageHelper.loadWithDefaultPlaceholder(icon, multiModel.getIcon());
        String titleStr = multiModel.getTitle();
        title.setText(titleStr);
    }

    protected void applyWidth() {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Integer division drops the remainder, so five items together can fall short of itemWidth
        // by up to 4 px.
        layoutParams.width = itemWidth / 5;
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this);
    }

    @Override
    public void onPause() {
        HolderLifecycleHelper.dispatchPause(this);
    }

    @Override
    public void onResume() {
        HolderLifecycleHelper.dispatchResume(this);
    }
}
