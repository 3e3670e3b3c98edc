/*
 * Drives a note exchange screen by running each backend request through the presenter's workflow
 * and handing the result or error to a NoteView. Goods are paged with a shared cursor.
 * refreshNotes clears the cursor and fetches the first page. Each successful page response
 * replaces the cursor with the last goods id, and loadMoreNotes sends that id to fetch the next
 * page. The other calls load the sign state or the user profile, create an order for one goods
 * item, or wear a pendant; each ends in one view callback on success and, except for the profile
 * load, another on failure.
 */
package com.albevo.player.v2.ui.note.presenter;

import util.ListUtils;
import util.StringUtils;

import com.albevo.player.v2.business.note.model.ExchangeGoods;
import com.albevo.player.v2.business.note.model.ExchangeInfo;
import com.albevo.player.v2.business.note.model.MusicianProfile;
import com.albevo.player.v2.business.note.model.PurchaseOrder;
import com.albevo.player.v2.business.note.model.SignResult;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

public class NoteCenterPresenter extends MvpPresenter {

    /**
     * Page size sent with every page request, both the first page and later ones.
     */
    private static final int PAGE_SIZE = 20;

    private final NoteView noteCenterView;
    /**
     * Paging cursor. Empty means no next page is known, so loadMoreNotes does nothing until a page
     * result sets it.
     */
    private String cursor = "";

    public NoteCenterPresenter(NoteView noteCenterView) {
        this.noteCenterView = noteCenterView;
    }

    public void loadMoreNotes() {
        // Precondition: a page result must have set the cursor, so loadMoreNotes has no effect
        // before the first refresh succeeds.
        if (StringUtils.isEmpty(cursor)) {
            return;
        }
        workflow().task(this::fetchNotePage)
                .onResult(this::renderNotes)
                .onError(this::onLoadMoreFailed)
                .apply();
    }

    private ExchangeInfo fetchNotePage() {
        return com.lanrenex.domain.DomainFacade.getInstance().getBusinessManager().getNoteBusiness().getExchangeInfo(cursor, PAGE_SIZE);
    }

    /**
     * If the response, its goods data or its list is null, the view still gets appendList with
     * count 0, a null list and false, and the cursor keeps its old value. Example: 20 goods with
     * last id 87 give appendList(20, list, true), and the cursor becomes "87".
     */
    private void renderNotes(ExchangeInfo model) {
        List<ExchangeGoods> list = null;
        int count = 0;
        if (model != null && model.getGoodsData() != null && model.getGoodsData().getGoodsList() != null) {
            list = model.getGoodsData().getGoodsList();
            count = list.size();
            cursor = String.valueOf(model.getGoodsData().getGoodsLastId());
        }
        noteCenterView.appendList(count, list, ListUtils.isNotEmpty(list));
    }

    private boolean onLoadMoreFailed(Throwable error) {
        noteCenterView.showLoadingState(false);
        return false;
    }

    public void purchaseGoods(ExchangeGoods entity) {
        workflow().task(() -> fetchNoteDetail(entity))
                .onResult(order -> onDetailLoaded(entity, order))
                .onError(error -> onDetailFailed(entity, error))
                .apply();
    }

    /**
     * Creates an order from the goods id alone; the other three arguments are passed as empty
     * strings.
     */
    private static PurchaseOrder fetchNoteDetail(ExchangeGoods entity) {
        return com.lanrenex.domain.DomainFacade.getInstance().getBusinessManager().getNoteBusiness().createOrder(entity.getGoodsId(), "",
                "", "");
    }

    private void onDetailLoaded(ExchangeGoods entity, PurchaseOrder data) {
        noteCenterView.showGift(data, entity);
    }

    private boolean onDetailFailed(ExchangeGoods entity, Throwable error) {
        noteCenterView.onItemError(entity, error);
        return false;
    }

    public void refreshNotes() {
        // Cleared before the request so that fetchFirstNotePage sends an empty cursor, which asks
        // for the first page.
        cursor = "";
        workflow().task(this::fetchFirstNotePage)
                .onResult(this::onNotesRefreshed)
                .onError(this::onRefreshFailed)
                .apply();
    }

    private ExchangeInfo fetchFirstNotePage() {
        return com.lanrenex.domain.DomainFacade.getInstance().getBusinessManager().getNoteBusiness().getExchangeInfo(cursor, PAGE_SIZE);
    }

    /**
     * Unlike renderNotes, this needs no goods list: any non-null goods data resets the cursor. The
     * whole model, even a null one, goes to showStateModel.
     */
    private void onNotesRefreshed(ExchangeInfo model) {
        if (model != null && model.getGoodsData() != null) {
            cursor = String.valueOf(model.getGoodsData().getGoodsLastId());
        }
        noteCenterView.showStateModel(model);
    }

    private boolean onRefreshFailed(Throwable error) {
        noteCenterView.showLoadingState(false);
        return false;
    }

    public void loadStatistics() {
        workflow().task(NoteCenterPresenter::fetchStatistics)
                .onResult(noteCenterView::showSignState)
                .onError(this::onStatisticsFailed)
                .apply();
    }

    private static SignResult fetchStatistics() {
        return com.lanrenex.domain.DomainFacade.getInstance().getBusinessManager().getNoteBusiness().getSignState();
    }

    private boolean onStatisticsFailed(Throwable error) {
        noteCenterView.onError(error);
        return false;
    }

    /**
     * 获取用户数据
     */
    public void loadUserInfo() {
        workflow().task(NoteCenterPresenter::fetchUserInfo)
                .onResult(noteCenterView::showHistory)
                .onError(NoteCenterPresenter::ignoreError)
                .apply();
    }

    private static MusicianProfile fetchUserInfo() {
        return com.lanrenex.domain.DomainFacade.getInstance().getBusinessManager().getNoteBusiness().getUserProfile();
    }

    /**
     * A failed profile load leaves the view untouched.
     */
    private static boolean ignoreError(Throwable error) {
        return false;
    }

    public void wearPendant(int pendantId, int isWear, final String url) {
        workflow().task(() -> requestWearPendant(pendantId, isWear))
                .onResult(result -> onPendantWorn(pendantId, url, result))
                .onError(this::onWearFailed)
                .apply();
    }

    /**
     * The call's return value is not used and the task yields null. Reaching onPendantWorn only
     * means the call finished without throwing.
     */
    private static Object requestWearPendant(int goodId, int isWear) {
        com.lanrenex.domain.DomainFacade.getInstance().getBusinessManager().getNoteBusiness().wearPendant(String.valueOf(goodId), "", String.valueOf(isWear));
        return null;
    }

    /**
     * pendantId and url come unchanged from wearPendant; the task result is not used.
     */
    private void onPendantWorn(int goodId, String globalCode, Object ignored) {
        noteCenterView.showCodeMessage(goodId, globalCode);
    }

    private boolean onWearFailed(Throwable error) {
        noteCenterView.onHistoryError(error);
        return false;
    }
}
