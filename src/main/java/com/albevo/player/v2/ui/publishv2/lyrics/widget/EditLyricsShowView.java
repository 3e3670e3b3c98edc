/*
 * A RecyclerView that sets itself up as a vertical lyrics list with its own EditLyricsAdapter.
 * Callers work only through setData, getData, refreshItem and the item listener, and each of these
 * is passed straight on to the adapter. Each constructor stores the context before calling
 * initView, because initView needs it to build the layout manager.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.player.v2.business.lyrics.model.LyricsEditRowModel;

import java.util.List;

public class EditLyricsShowView extends RecyclerView {

    private Context context;
    private EditLyricsAdapter adapter;

    public EditLyricsShowView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EditLyricsShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public EditLyricsShowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        setLayoutManager(new LinearLayoutManager(context));
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter is created once here and kept for the life of the view. getData returns the
        // same list that was passed to setData.
        adapter = new EditLyricsAdapter(getContext());
        setAdapter(adapter);
    }

    public List<LyricsEditRowModel> getData(){
        return adapter.getData();
    }


    public void refreshItem(int position, LyricsEditRowModel editLyricsModel) {
        // Only the position is used, and the row is rebound from whatever the adapter's list holds
        // at that index. The list entry must therefore already hold the new values. For example,
        // change getData().get(3) first, then call refreshItem(3, model).
        adapter.notifyItemChanged(position);
    }

    public void setData(List<LyricsEditRowModel> data) {
        adapter.setData(data);
    }

    public void setEditLyricsItemListener(EditLyricsItemListener editLyricsItemListener) {
        adapter.setItemListener(editLyricsItemListener);
    }


}
