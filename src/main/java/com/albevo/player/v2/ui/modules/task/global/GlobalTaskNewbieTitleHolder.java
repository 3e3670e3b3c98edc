package com.albevo.player.v2.ui.modules.task.global;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.business.h5.model.CountdownModel;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import java.util.Locale;

/**
 * The title row (position 301) of the limited-time tasks, with the time they have left as
 * hh:mm:ss. The dialog counts the model down and rebinds the row every second.
 */
public class GlobalTaskNewbieTitleHolder extends MultiTypeViewHolder<CountdownModel> {

    private final TextView countdownView;

    public GlobalTaskNewbieTitleHolder(@NonNull View itemView) {
        super(itemView);
        countdownView = itemView.findViewById(R.id.tvCountdown);
    }

    @Override
    public void bindData(@NonNull CountdownModel data) {
        long seconds = Math.max(0, data.getRemaining());
        countdownView.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
