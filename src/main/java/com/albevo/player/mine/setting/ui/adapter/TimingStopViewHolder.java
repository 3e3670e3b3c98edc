/*
 * Draws one timing-stop option as a title and a checkbox. The checked state comes from the static
 * TimingStopDialog.selectedMinutes, which all rows share. Checkbox taps are routed to the click of
 * the checkbox's parent view.
 */
package com.albevo.player.mine.setting.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.menu.model.ContentItem;
import com.albevo.fm.R;
import com.albevo.player.mine.setting.ui.dialog.TimingStopDialog;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

public class TimingStopViewHolder extends SingleViewHolder<ContentItem> {

    private final TextView titleView;

    private final CheckBox checkBox;

    TimingStopViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.tv_title);
        checkBox = view.findViewById(R.id.cb_checked);
    }

    @Override
    public void bindData(@NonNull ContentItem data) {
        // Example: with selectedMinutes -1, an item with type -1 and value 90 shows its text
        // followed by the formatted duration, with a visible, checked box. The type -1 item with
        // value 0, or when not selected, shows plain text and hides its box.
        int selectedMinutes = TimingStopDialog.selectedMinutes;
        if (
                selectedMinutes == data.getType()
                        && data.getType() == -1
                        && data.getValue() > 0) {
            titleView.setText(String.format("%s%s", data.getText(), DateTimeUtils.formatGmtDuration(data.getValue())));
            checkBox.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(data.getText());
            checkBox.setVisibility(-1 == data.getType() ? View.GONE : View.VISIBLE);
        }
        // Checked whenever the item's type equals selectedMinutes, including the type -1 item when
        // it is selected.
        checkBox.setChecked(TimingStopDialog.selectedMinutes == data.getType());
        checkBox.setOnClickListener(this::onCheckClicked);
    }

    /**
     * Forwards a checkbox tap to the click listener of the checkbox's parent view, so the tap is
     * handled as a tap on that view.
     */
    private void onCheckClicked(View v) {
        ((View) (checkBox.getParent())).callOnClick();
    }
}
