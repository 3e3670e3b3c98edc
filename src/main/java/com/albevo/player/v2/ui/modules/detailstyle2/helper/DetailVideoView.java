package com.albevo.player.v2.ui.modules.detailstyle2.helper;

import android.content.Context;
import android.view.TextureView;

import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.common.video.VideoFrameLayout;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;

import kotlin.Metadata;
import app.annotation.Nullable2;

@Metadata(bv = {}, d1 = {"\u0000(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B/\u0012\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004\u0012\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006\u0012\b\u0010\t\u001a\u0004\u0018\u00010\b\u0012\b\u0010\u000b\u001a\u0004\u0018\u00010\n\u00a2\u0006\u0004\b\f\u0010\rJ\b\u0010\u0003\u001a\u00020\u0002H\u0014\u00a8\u0006\u000e"}, d2 = {"Lcom/albevo/player/v2/ui/modules/detailstyle2/helper/y;", "Lcom/albevo/player/v2/ui/common/video/g;", "", "n", "Lcom/lanrenex/ui/widgets/recycler/a;", "holder", "Landroid/content/Context;", "context", "Landroid/view/TextureView$SurfaceTextureListener;", "listener", "Lcom/albevo/player/v2/third/track/g;", "trackBundle", "<init>", "(Lcom/lanrenex/ui/widgets/recycler/a;Landroid/content/Context;Landroid/view/TextureView$SurfaceTextureListener;Lcom/albevo/player/v2/third/track/g;)V", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public final class DetailVideoView extends VideoFrameLayout {
    public DetailVideoView(@Nullable2 BaseViewHolder holder, @Nullable2 Context context, @Nullable2 TextureView.SurfaceTextureListener listener, @Nullable2 TrackInfo trackBundle) {
        super(holder, context, listener, trackBundle);
    }

    @Override
    protected boolean isFullScreenLayout() {
        return false;
    }


}
