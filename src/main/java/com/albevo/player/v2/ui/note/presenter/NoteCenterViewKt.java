/*
 * Holds one static method per NoteView callback. Each takes the view as $this, followed by that
 * callback's arguments. Every body is empty, so calling any of these methods has no effect and
 * returns nothing.
 */
package com.albevo.player.v2.ui.note.presenter;

import com.albevo.player.v2.business.note.model.ExchangeGoods;
import com.albevo.player.v2.business.note.model.ExchangeInfo;
import com.albevo.player.v2.business.note.model.MusicianProfile;
import com.albevo.player.v2.business.note.model.PurchaseOrder;
import com.albevo.player.v2.business.note.model.SignResult;

public final  class NoteCenterViewKt {
    public static void onStatisticsError(NoteView $this, Throwable error) {
    }

    public static void onStatisticsLoaded(NoteView $this, SignResult entity) {
    }

    public static void onDetailLoaded(NoteView $this, PurchaseOrder data, ExchangeGoods entity) {
    }

    public static void onDetailError(NoteView $this, ExchangeGoods entity, Throwable error) {
    }

    public static void onUserInfoLoaded(NoteView $this, MusicianProfile userEntity) {
    }

    public static void onNotesError(NoteView $this, Throwable error) {
    }

    public static void onNotesLoaded(NoteView $this, ExchangeInfo list) {
    }

    public static void onPendantWorn(NoteView $this, int operate, String code) {
    }
}
