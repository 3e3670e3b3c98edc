/*
 * Maps the view types that PlayControlListAdapter.getItemViewType returns to inflated rows and
 * their holders. Current-list songs, other-list songs and the more entry each get their own
 * layout. Ad-like and unavailable items share one layout and HistoryItemHolder.
 */
package com.albevo.player.widget.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class PlayControlViewFactory implements ViewHolderFactory {

    /**
     * The numbers must stay distinct because the adapter returns them and this factory switches on
     * them; TYPE_MORE also equals the slot position value that marks a more entry.
     */
    public static final int TYPE_CURRENT = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_MORE = 3;
    public static final int TYPE_AD = 24;
    public static final int TYPE_UNAVAILABLE = 25;


    @Override
    public MultiTypeViewHolder createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CURRENT: {
                // Inflating against the parent without attaching gives the row the parent's layout
                // params and leaves adding it to the list.
                View view = LayoutInflater.from(context).inflate(R.layout.item_new_play_control, parent, false);
                return new PlayControlItemHolder(view);
            }
            case TYPE_AD:
            case TYPE_UNAVAILABLE: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_play_item_ad, parent, false);
                return new HistoryItemHolder(view);
            }
            case TYPE_OTHER: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_new_play_control_other, parent, false);
                return new OtherPlayItemHolder(view);
            }

            case TYPE_MORE: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_new_play_control_other_more, parent, false);
                return new MoreRecordHolder(view);
            }
            // Any other view type gets no holder, and null is returned.
            default:
                break;
        }
        return null;
    }
}
