/*
 * Adapter for a list of suggested search words: each row shows the word's text, and a tap
 * broadcasts that word through LiveMirror under the "click_mind_item" key for a listener elsewhere
 * to act on.
 */
package com.albevo.player.main.search.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import model2.WordList;

public class SearchWordAdapter extends SingleTypeAdapter<WordList.Word, SearchWordAdapter.WordViewHolder> {
    public SearchWordAdapter(Context context) {
        super(context);
    }

    @Override
    protected WordViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context and does not attach the row, leaving that to the
        // RecyclerView.
        return new WordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_text_item, parent, false));
    }

    @Override
    protected void onItemClick(View v, WordList.Word itemData, int position) {
        super.onItemClick(v, itemData, position);
        // Posted after the superclass click handling, with the word string as the payload.
        LiveMirror.getInstance().post("click_mind_item", itemData.getWord());
    }

    /**
     * Looks up tv_title once per view and sets it to each bound word's text when the row is
     * recycled.
     */
    protected static class WordViewHolder extends SingleViewHolder<WordList.Word> {

        private final TextView titleView;

        WordViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bindData(@NonNull WordList.Word item) {
            titleView.setText(item.getWord());
        }
    }
}
