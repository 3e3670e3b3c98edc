/*
 * Three static hooks for showing, binding and hiding a note with a
 * GoodsExchangeDialog.ExchangeListener; every body is empty, so calls have no effect.
 */
package com.albevo.player.dialog;

import com.albevo.player.v2.business.note.model.PurchaseOrder;

public final class NoteDialogKt {

    public static void onNoteShown(GoodsExchangeDialog.ExchangeListener listener) {
    }

    public static void bindNoteModel(GoodsExchangeDialog.ExchangeListener listener, PurchaseOrder model) {
    }

    public static void onNoteHidden(GoodsExchangeDialog.ExchangeListener listener) {
    }
}
