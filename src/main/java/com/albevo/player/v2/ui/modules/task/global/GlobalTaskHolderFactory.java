/*
 * Maps each view type the task list reports to a holder class and the layout it inflates; seven
 * types are handled and any other gives null.
 */
package com.albevo.player.v2.ui.modules.task.global;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class GlobalTaskHolderFactory implements ViewHolderFactory {

    @Override
    public MultiTypeViewHolder createViewHolder(Context context, @NonNull ViewGroup viewGroup, int viewType) {
        // Every layout is inflated against the parent without attaching, so it receives the
        // parent's layout params while the RecyclerView stays in charge of adding the view. Type
        // 301 here is the same number the row holders check as a parent type.
        switch (viewType) {
            case 101:
                return new GlobalTaskTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_global_task_title, viewGroup, false));
            case 301:
                return new GlobalTaskNewbieTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_global_task_newbie_title, viewGroup, false));
            case 0:
                return new GlobalTaskHolder2(LayoutInflater.from(context).inflate(R.layout.item_global_task, viewGroup, false));
            case 1:
                return new RedPacketTaskHolder(LayoutInflater.from(context).inflate(R.layout.item_global_task_red_packet, viewGroup, false));
            case 2:
                return new GlobalTaskHolder(LayoutInflater.from(context).inflate(R.layout.item_global_task_video_big, viewGroup, false));
            case 3:
                return new GlobalTaskListenRedPacketHolder(LayoutInflater.from(context).inflate(R.layout.include_global_task_dialog_fragment_redpacket_list, viewGroup, false));
            case 4:
                return new GlobalTaskListenRedPacketHolderB(LayoutInflater.from(context).inflate(R.layout.include_global_task_dialog_fragment_redpacket_list_b, viewGroup, false));
            // Unknown types yield null, so the adapter must only report the numbers listed above.
            default:
                return null;
        }
    }
}
