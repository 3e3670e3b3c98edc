/*
 * Extends ListPageView over ExchangeGoods, so an implementer shows paged goods as well as exchange
 * state, code and message pairs, profile history, a purchase order paired with its goods, and sign
 * state. Errors are split into general, per-item and history failures.
 */
package com.albevo.player.v2.ui.note.presenter;

import com.albevo.player.v2.business.note.model.ExchangeGoods;
import com.albevo.player.v2.business.note.model.ExchangeInfo;
import com.albevo.player.v2.business.note.model.MusicianProfile;
import com.albevo.player.v2.business.note.model.PurchaseOrder;
import com.albevo.player.v2.business.note.model.SignResult;

public interface NoteView extends ListPageView<ExchangeGoods> {
    void showStateModel(ExchangeInfo stateModel);

    void showCodeMessage(int code, String message);

    void showHistory(MusicianProfile profile);

    void showGift(PurchaseOrder orderModel, ExchangeGoods itemModel);

    void showSignState(SignResult signModel);

    void onError(Throwable throwable);

    void onItemError(ExchangeGoods goods, Throwable throwable);

    void onHistoryError(Throwable throwable);
}
