/*
 * Lets the user pick a custom duration on two cyclic wheels whose adapters are built with bounds 0
 * to 23 for hours and 0 to 59 for minutes. bindViews, called from onViewCreated, wires the confirm
 * and cancel buttons and gives both wheels the same item layout. Confirming converts the two wheel
 * values to milliseconds, passes them to the listener set through setOnTimeSelectedListener, and
 * dismisses; cancelling only dismisses.
 */
package com.albevo.player.mine.setting.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.codbking.widget.adapters.e_2;
import com.codbking.widget.view.WheelView;
import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class TimingCustomDialog extends BaseDialogFragment {

    private WheelView hourWheel;
    private WheelView minuteWheel;
    private TimingCustomDialog.OnTimeSelectedListener callback;

    private void confirmSelection() {
        if (null != callback) {
            // Minutes times 60,000 plus hours times 3,600,000: 1 hour and 30 minutes gives
            // 1,800,000 + 3,600,000 = 5,400,000 ms. Zero on both wheels yields 0, which
            // TimingStopDialog treats as switching the timer off.
            long millis = minuteWheel.u() * 60 * 1000 + hourWheel.u() * 60 * 60 * 1000;
            callback.onTimeSelected(millis);
        }
        // Dismisses even when no listener is set, in which case the choice is dropped.
        dismissAllowingStateLoss();
    }

    private void setupWheel(WheelView wheelView, e_2 adapter) {
        adapter.q(R.layout.item_setting_timing_custom);
        adapter.r(com.kwad.sdk.R.id.text);
        // A cyclic wheel wraps around, so scrolling past the last value continues from the first.
        wheelView.setCyclic(true);
        wheelView.setGradient(true);
        wheelView.setViewAdapter(adapter);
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

        hourWheel = view.findViewById(R.id.wv_hour);
        // With bounds 0 to 23 here and 0 to 59 on the minute wheel, the largest pick is 23 h 59
        // min, or 86,340,000 ms.
        e_2 hourAdapter = new e_2(getActivity(), 0, 23);
        setupWheel(hourWheel, hourAdapter);

        minuteWheel = view.findViewById(R.id.wv_minute);
        e_2 minuteAdapter = new e_2(getActivity(), 0, 59);
        setupWheel(minuteWheel, minuteAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here, and the view returned by super.onCreateView is not used.
        return inflater.inflate(R.layout.setting_dialog_setting_timing_custom, container, false);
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
    public void onDestroy() {
        // Both wheels are dereferenced here, which relies on bindViews having run during
        // onViewCreated.
        hourWheel.N();
        minuteWheel.N();
        super.onDestroy();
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

    /**
     * 设置选择时间的回调
     *
     * @param back 回调
     */
    public void setOnTimeSelectedListener(TimingCustomDialog.OnTimeSelectedListener back) {
        this.callback = back;
    }

    public interface OnTimeSelectedListener {
        /**
         * 当选择时间完成时
         *
         * @param millis 毫秒
         */
        void onTimeSelected(long millis);
    }

}
