package db;

import androidx.annotation.NonNull;

import com.albevo.player.mine.profile.business.model.LikeGuideModel;
import com.albevo.player.v2.widget.feed.FeedGuideLikeView;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

/**
 * The feed row (view type 48) that shows the like guide in a FeedGuideLikeView.
 */
public class FeedGuideLikeHolder extends MultiTypeViewHolder<LikeGuideModel> {

    private final FeedGuideLikeView guideView;

    public FeedGuideLikeHolder(@NonNull FeedGuideLikeView itemView) {
        super(itemView);
        this.guideView = itemView;
    }

    @Override
    public void bindData(@NonNull LikeGuideModel data) {
        guideView.setData(data);
    }
}
