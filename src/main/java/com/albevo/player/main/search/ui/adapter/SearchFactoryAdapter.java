/*
 * Multi-type recycler adapter for search that adds nothing to MultiTypeAdapter and only passes the
 * context and view holder factory to it.
 */
package com.albevo.player.main.search.ui.adapter;

import android.content.Context;

import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class SearchFactoryAdapter extends MultiTypeAdapter {

    public SearchFactoryAdapter(Context context, ViewHolderFactory multiFactory) {
        super(context, multiFactory);
    }
}
