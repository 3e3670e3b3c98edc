/*
 * Link from SingleViewHolder.dispatchClick to SingleTypeAdapter.onChildClick.
 */
package com.lanrenex.ui.widgets.recycler.single;

import android.view.View;

/**
 * Item点击监听对象
 */
interface SingleItemClickListener<D> {
    void onItemClick(View v, D child, int position);
}
