/*
 * Shows a guide dialog whose only content is a RadioSlideGuideView. When that view reports a swipe
 * or a tap, the dialog records a click event whose remarks tell the two apart, stores false for
 * the radio slide guide setting, and closes itself. On Android O and later the window type is set
 * again each time the dialog starts.
 */
package com.albevo.player.v2.ui.modules.radio.guide;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.albevo.fm.R;
import com.albevo.player.dialog.BaseDialog;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

/**
 * 电台操作引导对话框
 */
public class RadioGuideDialog extends BaseDialog {

    public RadioGuideDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RadioSlideGuideView radioSlideGuideView = new RadioSlideGuideView(getContext());
        setContentView(radioSlideGuideView);

        // Page and element codes are resolved once at creation and captured by the callback, so
        // every dismissal reports the same codes and only the remarks vary.
        String pageCode = getString2(R.string.track_page_radio);
        String eleCode = getString2(R.string.track_element_radio_guide_dismiss);
        radioSlideGuideView.setDismissTriggerCallback((slide) -> {
            String remarks = getString2(slide ? R.string.track_remarks_radio_guide_dismiss_by_slide
                    : R.string.track_remarks_radio_guide_dismiss_by_click);
            TrackHelper.trackElementClickFull(pageCode, eleCode, "", remarks);
            // The setting is turned off on both dismissal paths, swipe and tap, before the dialog
            // is closed.
            PersistentManager.getInstance()
                    .getPersistent(AppConfigPersistent.class)
                    .setRadioSlideGuideEnable(false);
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // getWindow() can be null while the dialog has no window, so it is checked first; the type
        // change applies only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getWindow() != null) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
        }
    }
}
