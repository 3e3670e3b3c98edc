package com.albevo.player.main.message.ui.adapter;

import android.content.Context;
import android.view.View;

import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import app.message.model.GiftMessage;
import app.model.MultiValue;

/**
 * The musical note messages of the admire page. Each row is a SourceSlot holding a GiftMessage; a
 * tap on a row hands that message to the item click listener.
 */
public class MsgAdmireAdapter extends MultiTypeAdapter {

    public interface ItemClickListener {
        void onItemClick(GiftMessage giftMessage);
    }

    private final ItemClickListener itemClickListener;

    public MsgAdmireAdapter(Context context, ItemClickListener itemClickListener, ViewHolderFactory factory) {
        super(context, factory);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onItemClick(View v, MultiValue child, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(child instanceof GiftMessage ? (GiftMessage) child : null);
        }
    }
}
