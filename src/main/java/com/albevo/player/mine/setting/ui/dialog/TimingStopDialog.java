/*
 * Presents timed-stop choices (off, 10, 30 and 60 minutes, and a custom duration) and reports the
 * chosen duration in milliseconds on confirm. The current choice lives in the static
 * selectedMinutes, shared by every instance, while originalMinutes snapshots it when the views are
 * bound. Confirming copies the choice into the snapshot, and any dismissal restores the snapshot,
 * so a choice made without confirming is discarded. Choosing the custom row opens
 * TimingCustomDialog, whose result is stored on that row and selects it, or selects off when the
 * result is 0.
 */
package com.albevo.player.mine.setting.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.model.ContentItem;

import com.albevo.fm.R;
import com.albevo.player.mine.setting.helper.LocalSettingHelper;
import com.albevo.player.mine.setting.ui.adapter.TimingStopAdapter;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public class TimingStopDialog extends BaseDialogFragment implements TimingStopAdapter.OnTimingStopClickListener {
    public static final int TIMING_OFF = 0;
    public static final int TIMING_10_MIN = 10;
    public static final int TIMING_30_MIN = 30;
    public static final int TIMING_60_MIN = 60;
    public static final int TIMING_CUSTOM = -1;

    /**
     * Holds an option type, not a duration: 0, 10, 30, 60 or -1 for custom. Because it is static,
     * the last selection carries over to the next dialog while a timed stop is active.
     */
    public static int selectedMinutes;

    private TimingStopAdapter adapter;
    private OnTimeSelectedListener callback;
    /**
     * Selection as it was when the views were bound; onDismiss rolls selectedMinutes back to it.
     */
    private int originalMinutes;

    private List<ContentItem> buildOptions() {
        List<ContentItem> items = new ArrayList<>();
        items.add(createOption(TIMING_OFF));
        items.add(createOption(TIMING_10_MIN));
        items.add(createOption(TIMING_30_MIN));
        items.add(createOption(TIMING_60_MIN));
        items.add(createOption(TIMING_CUSTOM));
        return items;
    }

    private void confirmSelection() {
        // Updating the snapshot first stops onDismiss from reverting the choice being confirmed.
        originalMinutes = selectedMinutes;
        List<ContentItem> items = adapter.getItems();
        for (ContentItem item : items) {
            // Matches on type and reports the row's stored value: 30 gives 30 * 60 * 1000 =
            // 1,800,000 ms, off gives 0, and custom gives its stored or newly picked duration. A
            // row with a negative value is skipped and no callback is made.
            if (selectedMinutes == item.getType() && item.getValue() >= 0) {
                if (null != callback) {
                    callback.onTimeSelected(item.getValue());
                }
                break;
            }
        }
        dismissAllowingStateLoss();
    }

    private void onCustomTimeSet(ContentItem item, long value) {
        item.setValue(value);
        // A custom pick of 0 h 0 min means the same as turning the timer off, so the off row is
        // selected instead of the custom one.
        if (value == 0) {
            selectedMinutes = TIMING_OFF;
        } else {
            selectedMinutes = TIMING_CUSTOM;
        }
        // Rebinds all rows so that the new value and the new selection are both redrawn.
        adapter.notifyDataSetChanged();
    }

    private ContentItem createOption(int minutes) {
        ContentItem item = new ContentItem();
        // Minutes to milliseconds, e.g. 10 gives 600,000. For the custom row this first yields
        // -60,000, which is then replaced below by the stored duration.
        item.setValue(minutes * 60 * 1000);
        item.setType(minutes);
        if (minutes == TIMING_OFF) {
            item.setText(getString(R.string.close));
        } else if (minutes == TIMING_CUSTOM) {
            item.setText(getString(R.string.local_setting_timing_custom));
            item.setValue(LocalSettingHelper.getTimingStopDuration());
        } else {
            item.setText(getString(R.string.some_minutes, String.valueOf(minutes)));
        }
        return item;
    }

    @Override
    protected boolean shouldUseFullWidth() {
        return true;
    }

    protected void bindViews(View view) {
        TextView sureView = view.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(this::onSureClick);

        TextView cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this::onCancelClick);

        RecyclerView rv = view.findViewById(R.id.rv_content);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new TimingStopAdapter(getActivity());
        adapter.setItems(buildOptions());
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);

        // When no timed stop is running, a selection left in the static field from an earlier
        // dialog is reset to off before it is snapshotted.
        if (!LocalSettingHelper.isTimingStopActive()) {
            selectedMinutes = TIMING_OFF;
        }
        originalMinutes = selectedMinutes;
    }

    @Override
    public void onTimingStopSelected(ContentItem data) {
        // Tapping the custom row does not change the selection by itself; only the
        // TimingCustomDialog result does, through onCustomTimeSet, which also writes the value
        // onto this same row.
        if (TIMING_CUSTOM == data.getType()) {
            TimingCustomDialog customDialog = new TimingCustomDialog();
            customDialog.setOnTimeSelectedListener(value -> onCustomTimeSet(data, value));
            customDialog.showDialog(getContext());
        } else {
            selectedMinutes = data.getType();
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.setting_dialog_setting_timing_stop, container, false);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    protected String getPageName() {
        return getClass().getName();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Restores the snapshot so an unconfirmed selection does not persist in the static field;
        // after confirmSelection the two values already match.
        if (selectedMinutes != originalMinutes) {
            selectedMinutes = originalMinutes;
        }
        adapter = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void onSureClick(View view) {
        confirmSelection();
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    public void setOnTimeSelectedListener(TimingStopDialog.OnTimeSelectedListener back) {
        this.callback = back;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(long millis);
    }
}
