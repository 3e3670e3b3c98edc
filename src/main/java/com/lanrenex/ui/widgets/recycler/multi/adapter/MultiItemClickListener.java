/*
 * Link from a holder's dispatchClick to MultiTypeAdapter, which turns each call into onChildClick.
 */
package com.lanrenex.ui.widgets.recycler.multi.adapter;

import android.view.View;

import app.model.MultiValue;

/**
 * Item点击监听机制，用于在MultiTypeAdapter内部使用
 */
interface MultiItemClickListener {
    void onItemClick(View v, MultiValue child, int position);
}
