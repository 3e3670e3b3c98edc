/*
 * Builds the list of slots shown in the more/share sheet for a feed item and passes it to the view
 * callback. showMediaSheet shows a two-slot list at once, with no loading step. loadMoreSheet
 * fetches the configured items in the background, filtered by the view's collect, share and
 * download flags, and then puts a media slot built from the item at the head of that list. Both
 * paths give the view its list only through setShareItems.
 */
package com.albevo.player.share;

import app.model.SourceSlot;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class MoreSharePresenter extends MvpPresenter {

    private final MusicShareCallback moreFragmentView;

    public MoreSharePresenter(MusicShareCallback moreFragmentView) {
        this.moreFragmentView = moreFragmentView;
    }

    @NonNull
    private SourceSlot buildDefaultSheet() {
        SourceSlot sheet = new SourceSlot();
        // Position 4 tells this slot apart from the media slot built below, which uses 3.
        sheet.setPosition(4);
        return sheet;
    }

    @NonNull
    private SourceSlot buildMediaSheet(FeedItemWrapper model) {
        SourceSlot sheet = new SourceSlot();
        sheet.setPosition(3);
        // A new wrapper is built that carries only the feed model plus the channel and pvId copied
        // from the extra; model.getExtra() must be non-null or this throws a NullPointerException.
        FeedItemWrapper itemWrapper = new FeedItemWrapper();
        itemWrapper.setFeedModel(model.getFeedModel());
        PlaySourceInfo sourceInfo = new PlaySourceInfo();
        sourceInfo.setChannel(model.getExtra().getChannel());
        sourceInfo.setPvId(model.getExtra().getPvId());
        itemWrapper.setExtra(sourceInfo);
        sheet.setSource(itemWrapper);
        return sheet;
    }

    private List loadShareItems(FeedItemWrapper model) {
        // The three flags are read from the view at the moment of the call, which happens on the
        // background thread of loadMoreSheet.
        return DomainFacade.getInstance()
                .getDomain().getConfigBusiness()
                .getMediaItems(model,
                        moreFragmentView.isCollectEnabled(),
                        moreFragmentView.isShareEnabled(),
                        moreFragmentView.isDownloadEnabled());
    }

    private void insertMediaSheet(FeedItemWrapper model, List list) {
        // Index 0 puts the media slot ahead of every loaded item before the list reaches the view.
        list.add(0, buildMediaSheet(model));
        moreFragmentView.setShareItems(list);
    }

    public void showMediaSheet(FeedItemWrapper model) {
        List<SourceSlot> list = new ArrayList<>();
        // Order here is media slot, then default slot.
        list.add(buildMediaSheet(model));
        list.add(buildDefaultSheet());
        moreFragmentView.setShareItems(list);
    }

    /**
     * Loads the share sheets in the background and shows them with the media sheet first.
     */
    public void loadMoreSheet(FeedItemWrapper model) {
        // The view gets the list only from the success callback, after the media slot has been
        // added to the loaded items.
        newWorkflow()
                .doInBackground(() -> loadShareItems(model))
                .onSuccess((List list) -> insertMediaSheet(model, list))
                .apply();
    }
}
