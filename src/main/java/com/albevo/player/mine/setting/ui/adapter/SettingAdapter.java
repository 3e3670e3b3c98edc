/*
 * Shows the settings rows (Menu2), each inflated from item_setting into a SettingViewHolder, and
 * passes row taps to an optional listener. When the row whose name equals the localized
 * clear-cache label is bound with an empty size, the adapter starts an asynchronous cache-size
 * calculation on a WorkPoolAgent built from its context. The result is written into that row and
 * the row is rebound. Any result other than "0B" is also sent as a tracking event with the
 * settings page title.
 */
package com.albevo.player.mine.setting.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.menu.model.Menu2;
import com.albevo.fm.R;
import com.albevo.player.mine.setting.helper.LocalSettingHelper;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.worker.WorkerCallback;
import com.lanrenex.base.worker.WorkerTask;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import util.StringUtils;

import java.util.HashMap;

public class SettingAdapter extends SingleTypeAdapter<Menu2, SettingViewHolder> {

    /**
     * Optional; while null, row taps are ignored.
     */
    private OnItemClickListener listener;

    /**
     * Receives the computed size from LocalSettingHelper. Only the first row matching the
     * clear-cache label is updated and rebound. Once that row holds a non-empty size,
     * onBindViewHolder starts no further calculation. A "0B" result still updates the row but
     * sends no event.
     */
    private void refreshCacheSize(String size) {
        if (!StringUtils.isEqual(size, "0B")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("page_title", AppContext2.getContext().getString(R.string.track_setting_page_title));
            map.put("remarks", size);
            TrackHelper.trackEvent(AppContext2.getContext().getString(R.string.local_setting_calculate_cache), map);
        }
        for (Menu2 item : getItems()) {
            if (StringUtils.isEqual(AppContext2.getContext().getString(R.string.local_setting_clear_cache), item.getName())) {
                item.setSize(size);
                notifyItemChanged(getItems().indexOf(item));
                break;
            }
        }
    }

    @Override
    protected SettingViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false);
        return new SettingViewHolder(view);
    }

    @Override
    protected void onItemClick(View itemView, Menu2 item, int position) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // super binds the row through SettingViewHolder.bindData first. The size check runs on
        // every bind, so each bind before a size arrives starts a calculation.
        if (StringUtils.isEqual(AppContext2.getContext().getString(R.string.local_setting_clear_cache), getItems().get(position).getName())) {
            if (StringUtils.isEmpty(getItems().get(position).getSize())) {
                startCalculateCache();
            }
        }
    }

    private void startCalculateCache() {
        WorkPoolAgent agent = WorkPoolAgent.newInstance();
        // A new agent is made for each calculation. Both casts throw ClassCastException if the
        // context lacks WorkerTask or WorkerCallback.
        agent.bindTask((WorkerTask) getContext());
        agent.bindCallback((WorkerCallback) getContext());
        LocalSettingHelper.loadCacheSizeAsync(agent, this::refreshCacheSize);
    }

    /**
     * The context must implement WorkerTask and WorkerCallback for the cache-size calculation to
     * start.
     */
    public SettingAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(Menu2 item);
    }
}
