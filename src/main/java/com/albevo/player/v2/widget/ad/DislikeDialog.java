/*
 * Shows the ad SDK's dislike reasons as a single-level list and reports the one the user taps. The
 * constructor flattens the filter words once, replacing any word that has second-level options
 * with its leaf options. onCreate attaches an adapter over that flattened list to the list view
 * whose id getTTDislikeListViewIds also reports. A tap closes the dialog and hands the chosen word
 * to the listener set through setDislikeListener.
 */
package com.albevo.player.v2.widget.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.albevo.fm.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    private DislikeItemClickListener dislikeListener;

    /**
     * Holds leaf words only and is built once in the constructor, so it is never null afterwards;
     * the adapter reads it directly.
     */
    final List<FilterWord> filterWords;

    public DislikeDialog(@NonNull Context context, List<FilterWord> words) {
        super(context);
        filterWords = flattenWords(words);
    }

    /**
     * Recurses depth first and keeps order, so [A, B{B1, B2}, C] becomes [A, B1, B2, C]; a null
     * input list gives an empty result.
     */
    private  List<FilterWord> flattenWords(List<FilterWord> words) {
        List<FilterWord> result = new ArrayList<>();
        if (words != null) {
            for (FilterWord word : words) {
                if (word.hasSecondOptions()) {
                    result.addAll(flattenWords(word.getOptions()));
                } else {
                    result.add(word);
                }
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView view = findViewById(R.id.lv_dislike_custom);
        view.setAdapter(new DislikeAdapter());
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener check, so it closes even when no
                // listener has been set.
                dismiss();
                if (dislikeListener != null) {
                    FilterWord item;
                    try {
                        // If fetching the item throws, the listener still gets called, but with
                        // null, so onItemSelected has to handle a null word.
                        item = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable th) {
                        item = null;
                    }
                    dislikeListener.onItemSelected(item);
                }

            }
        });
    }

    public void setDislikeListener(DislikeItemClickListener listener) {
        dislikeListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tt_dislike;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Must name the same list view that onCreate looks up and fills.
        return new int[]{R.id.lv_dislike_custom};
    }

    class DislikeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count equals the number of flattened leaf words.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord item = (FilterWord) getItem(position);
            // Each row is a new padded, centred, black TextView that shows the word's name.
            TextView view = new TextView(getContext());
            view.setPadding(40, 40, 40, 40);
            view.setTextColor(Color.BLACK);
            view.setGravity(Gravity.CENTER);
            view.setText(item.getName());
            return view;
        }
    }

    /**
     * selectWord is null when the tapped item could not be read.
     */
    public interface DislikeItemClickListener {
        void onItemSelected(FilterWord selectWord);
    }
}
