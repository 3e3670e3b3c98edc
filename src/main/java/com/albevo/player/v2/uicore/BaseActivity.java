/*
 * Base activity that adds status bar setup, a guarded back key, forwarding of activity results to
 * UMShareAPI, an audio-focus prompt driven by the audio_focus_change key, and a swipe-to-close
 * switch. onCreate applies the status bar when both useDefaultStatusBar and isStatusBarImmersive
 * answer true. It sends a page restored from saved state back to /home, then registers the
 * observer and binds the driving-mode and headset helpers. audioDialogShowing keeps at most one
 * audio-focus dialog on screen.
 */
package com.albevo.player.v2.uicore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.albevo.fm.R;
import com.albevo.player.dialog.AudioFocusAlertDialog;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.helper.DrivingModeHelper;
import com.albevo.player.v2.utils.helper.HeadsetHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.umeng.socialize.UMShareAPI;

import app.navigation.UrlRouter;
import util.StringUtils;

import java.util.HashMap;

public abstract class BaseActivity extends BaseRouterActivity {
    private boolean audioDialogShowing;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to UMShareAPI as well, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Once the fragment state is saved, a back press that pops fragments would throw
        // IllegalStateException, so the press is dropped instead.
        if (!getSupportFragmentManager().isStateSaved()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the defaults (true and false) this block is skipped, so a subclass must answer true
        // from isStatusBarImmersive to get the transparent bar.
        if (useDefaultStatusBar() && isStatusBarImmersive()) {
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
            setStatusBarDark(true);
        }
        // Restored from saved state: reopen the home page and close this one
        if (savedInstanceState != null) {
            // finish() does not end onCreate, so the observer and helpers below are still set up
            // for this closing page. overridePendingTransition(0, 0) removes the close animation.
            UrlRouter.open(this, "/home");
            this.overridePendingTransition(0, 0);
            this.finish();
        }
        // Handled the same way as in AnonymityAwareActivity: guarded by audioDialogShowing,
        // "rule_b" selects the first description, and the key is cleared only after a dialog is
        // shown.
        LiveMirror.getInstance().observe(BaseActivity.this, "audio_focus_change", String.class, new Observer<String>() {
            @Override
            public void onChanged(String rule) {
                new StringBuilder().append("=====KyEvents.EVENT_AUDIO_FOCUS_CHANGE:").append(rule).append("  ")
                        .append(BaseActivity.this.getClass().getCanonicalName())
                        .append(" audioDialogShow:").append(audioDialogShowing);

                if (audioDialogShowing) {
                    return;
                }
                AudioFocusAlertDialog audioFocusAlertDialog = new AudioFocusAlertDialog(BaseActivity.this, this::onCancelClick, this::onSureClick);
                String desc;
                if (StringUtils.isEqual(rule, "rule_b")) {
                    desc = getString(R.string.audio_focus_change_dialog_desc1);
                } else {
                    desc = getString(R.string.audio_focus_change_dialog_desc2);
                }
                audioFocusAlertDialog.setData(getString(R.string.audio_focus_change_dialog_title), desc, getString(R.string.dialog_cancel), getString(R.string.audio_focus_sure));
                audioFocusAlertDialog.show();
                audioDialogShowing = true;
                HashMap<String, Object> trackProp = new HashMap<>();
                trackProp.put("remarks", BaseActivity.this.getClass().getCanonicalName());
                TrackHelper.trackElementWithParams(getString(R.string.track_element_audio_focus), trackProp);

                LiveMirror.getInstance().clear("audio_focus_change");
            }

            private void onSureClick(View v) {
                audioDialogShowing = false;
                openAudioFocusSettings();
            }

            private void onCancelClick(View v) {
                audioDialogShowing = false;
            }
        });

        DrivingModeHelper.INSTANCE.bind(this);
        HeadsetHelper.checkHeadsetDisconnect(this);
    }

    private void openAudioFocusSettings() {
        HashMap<String, Object> trackProp = new HashMap<>();
        trackProp.put("page_title", getString(R.string.track_page_title_audio_focus));
        TrackHelper.trackElementWithParams(getString(R.string.track_element_audio_focus_go_setting), trackProp);
        UrlRouter.route(new RouteBuilder(this, "/settings"));
    }

    /** Pages that set up the status bar themselves answer false, and the base leaves it alone. */
    public boolean useDefaultStatusBar() {
        return true;
    }

    /** Pages drawn under a transparent status bar answer true. */
    public boolean isStatusBarImmersive() {
        return false;
    }

    /** A dark status bar gets light icons; otherwise the icons are dark. */
    public void setStatusBarDark(boolean dark) {
        // Example: dark=true leaves only LAYOUT_FULLSCREEN|LAYOUT_STABLE set, so the content is
        // laid out behind the bar. dark=false also adds LIGHT_STATUS_BAR.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(dark ? flags : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Alias for getWorkerAgent.
     */
    @Deprecated
    public WorkPoolAgent getWorker() {
        return getWorkerAgent();
    }

    /**
     * Starts as true and is read only through isSwipeBackEnabled.
     */
    private boolean swipeEnabled = true;

    /** Pages that must not close on a swipe answer false. */
    protected boolean isSwipeBackEnabled() {
        return swipeEnabled;
    }

    /** Turns the swipe-to-close on or off while the page is showing (VideoActivity: off on its last page). */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
