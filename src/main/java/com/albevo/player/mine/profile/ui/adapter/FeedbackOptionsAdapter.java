/*
 * Lists selectable feedback options and limits how many can be selected at once. Selection state
 * lives on each option object, so getSelectedOptions rescans every item to collect it. Each
 * accepted tap flips one option, refreshes that row and posts a change event on LiveMirror for
 * listeners elsewhere.
 */
package com.albevo.player.mine.profile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.business.model.FeedbackModel2;
import com.albevo.player.mine.profile.ui.holder.FeedbackViewHolder;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.ui.modules.task.v3.helper.ToastHelper;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import app.annotation.NonNull2;

public class FeedbackOptionsAdapter extends SingleTypeAdapter<FeedbackModel2.FeedbackOption, FeedbackViewHolder> {

    /**
     * Stays 0 until setMaxChoice is called. While it is 0, every attempt to select a new option is
     * refused with the hint toast.
     */
    private int maxChoice;

    public FeedbackOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    protected FeedbackViewHolder createContentViewHolder(@NonNull @NonNull2 ViewGroup viewGroup, int viewType) {
        return new FeedbackViewHolder(LayoutInflater.from(getContext4())
                .inflate(R.layout.new_user_feedback_item, viewGroup, false));
    }

    public List<FeedbackModel2.FeedbackOption> getSelectedOptions() {
        List<FeedbackModel2.FeedbackOption> result = new ArrayList<>();
        // Keeps item order. The list is rebuilt on each call, so it reflects the latest toggles.
        for (FeedbackModel2.FeedbackOption feedbackOption : getItems()) {
            if (feedbackOption.isSelected()) {
                result.add(feedbackOption);
            }
        }
        return result;
    }

    @Override
    protected void onChildClick(View itemView, FeedbackModel2.FeedbackOption item, int position) {
        super.onChildClick(itemView, item, position);
        // Only selecting is limited, and unselecting always goes through. With maxChoice 3 and
        // three options selected, tapping a fourth shows the hint with the limit filled in and
        // changes nothing.
        if (!item.isSelected() && getSelectedOptions().size() >= maxChoice) {
            ToastHelper.showToastWithHook(getContext4(), AppContext2.get().getString(R.string.new_user_item_feedback_select_hint, maxChoice));
            return;
        }
        item.setSelected(!item.isSelected());
        notifyItemChanged(position);
        LiveMirror.get().post("new_user_select_change", true);
    }

    public void setMaxChoice(int maxChoice) {
        this.maxChoice = maxChoice;
    }
}
