/*
 * Lets callers refresh a single feed row from any thread. updateItem posts the work to the main
 * handler, and refreshItem then finds the row whose slot wraps the given object and notifies only
 * that position with the payload.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.MultiValue;
import app.model.SourceSlot;

import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import java.util.List;

import util.ListUtils;

public class FeedItemAdapter extends MultiTypeAdapter {

    public FeedItemAdapter(Context context, ViewHolderFactory multiFactory) {
        super(context, multiFactory);
    }

    /**
     * Posting keeps notifyItemChanged on the main thread. The lookup runs when the message is
     * handled, so it sees the item list as it is at that moment.
     */
    public void updateItem(@NonNull MultiValue data, @Nullable Object payload) {
        MainHandler.mainHandler.post(() -> refreshItem(data, payload));
    }

    /**
     * Matching is by reference (==), not equals, so only the exact instance held in a slot is
     * found. An empty list or a missing object notifies nothing, and with duplicates only the
     * first index is refreshed.
     */
    private void refreshItem(MultiValue data, Object payload) {
        if (ListUtils.isNotEmpty(getItems())) {
            List<SourceSlot> items = getItems();
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getSource() == data) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                notifyItemChanged(index, payload);
            }
        }
    }
}
