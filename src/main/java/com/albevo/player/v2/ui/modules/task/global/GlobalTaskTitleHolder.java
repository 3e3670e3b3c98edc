package com.albevo.player.v2.ui.modules.task.global;

import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.player.v2.business.h5.model.TaskHeaderModel;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

/**
 * The title row (position 101) above the daily tasks; its layout holds the whole title, so
 * there is nothing to bind.
 */
public class GlobalTaskTitleHolder extends MultiTypeViewHolder<TaskHeaderModel> {

    public GlobalTaskTitleHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(@NonNull TaskHeaderModel data) {
    }
}
