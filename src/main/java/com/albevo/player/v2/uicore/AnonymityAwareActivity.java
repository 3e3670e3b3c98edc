/*
 * Base activity that subscribes in onCreate to LiveMirror event keys and answers each one with a
 * dialog or a playback fallback: an audio-focus prompt that can route to settings, a consent
 * prompt whose confirm button turns anonymity settings off, and two no-play-data handlers. Two
 * boolean fields keep at most one audio-focus dialog and one anonymity dialog up at a time. Each
 * flag is set right after show() and cleared by the dialog's buttons, and for the anonymity dialog
 * by any dismiss. The setContentView overrides also create a floating helper when a subclass opts
 * in through shouldShowFloatingWindow.
 */
package com.albevo.player.v2.uicore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.albevo.fm.R;
import com.albevo.player.dialog.AudioFocusAlertDialog;
import com.albevo.player.foundation.permission.PermissionDialog;
import com.albevo.player.mine.login.business.model.AgreementInfo;
import com.albevo.player.mine.login.helper.UserInstructionConfig;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.utils.UrlUtilsKt;
import com.albevo.player.v2.persistent.sp.SpConfig;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.followlisten.FollowListenGlobalFloatingHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.LocalPlayAction;
import com.albevo.player.v2.utils.SpanUtils;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import app.navigation.UrlRouter;
import util.StringUtils;

import java.util.HashMap;

public abstract class AnonymityAwareActivity extends AppCompatActivity {
    /**
     * True from the audio-focus dialog's show() until one of its two buttons is tapped. While
     * true, new audio_focus_change events return early and the key is not cleared.
     */
    private boolean audioDialogShowing;
    /**
     * Guards the anonymity consent dialog in the same way. It is cleared by either button and also
     * by the dismiss listener.
     */
    private boolean anonymityDialogShowing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the background key is observed sticky. Each handler clears its own key as its first
        // step.
        LiveMirror.getInstance().observe(AnonymityAwareActivity.this, "play_no_data_when_error_front", Boolean.class, this::showNoPlayDataDialogFront);
        LiveMirror.getInstance().observeSticky(AnonymityAwareActivity.this, "play_no_data_when_error_background", Boolean.class, this::showNoPlayDataDialogBackground);
        LiveMirror.getInstance().observe(AnonymityAwareActivity.this, "audio_focus_change", String.class, new Observer<String>() {
            @Override
            public void onChanged(String rule) {
                new StringBuilder().append("=====KyEvents.EVENT_AUDIO_FOCUS_CHANGE:").append(rule).append("  ")
                        .append(AnonymityAwareActivity.this.getClass().getCanonicalName())
                        .append(" audioDialogShow:").append(audioDialogShowing);

                // A dialog is already up, so return without showing a second one and without
                // clearing the key.
                if (audioDialogShowing) {
                    return;
                }
                // The cancel and sure callbacks are the two private methods of this observer. Each
                // one clears the flag so that a later event can show a new dialog.
                AudioFocusAlertDialog audioFocusAlertDialog = new AudioFocusAlertDialog(AnonymityAwareActivity.this, this::onCancelClick, this::onSureClick);
                String desc;
                // Only the exact rule "rule_b" selects the first description. Every other rule
                // value gets the second.
                if (StringUtils.isEqual(rule, "rule_b")) {
                    desc = getString(R.string.audio_focus_change_dialog_desc1);
                } else {
                    desc = getString(R.string.audio_focus_change_dialog_desc2);
                }
                audioFocusAlertDialog.setData(getString(R.string.audio_focus_change_dialog_title), desc, getString(R.string.dialog_cancel), getString(R.string.audio_focus_sure));
                audioFocusAlertDialog.show();
                audioDialogShowing = true;
                HashMap<String, Object> trackProp = new HashMap<>();
                // The remarks field holds the concrete subclass name, which records which screen
                // received the focus change.
                trackProp.put("remarks", AnonymityAwareActivity.this.getClass().getCanonicalName());
                TrackHelper.trackElementWithParams(getString(R.string.track_element_audio_focus), trackProp);

                // The key is cleared only on the path that actually showed a dialog.
                LiveMirror.getInstance().clear("audio_focus_change");
            }

            // Confirm releases the guard, then tracks the click and routes to the settings page.
            private void onSureClick(View v) {
                audioDialogShowing = false;
                openAudioFocusSettings();
            }

            private void onCancelClick(View v) {
                audioDialogShowing = false;
            }
        });

        LiveMirror.getInstance().observe(AnonymityAwareActivity.this, "click_when_anonymity", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean rule) {
                if (anonymityDialogShowing) {
                    return;
                }
                // Cleared before the dialog is built, whereas the audio-focus handler clears its
                // key only after showing.
                LiveMirror.getInstance().clear("click_when_anonymity");

                PermissionDialog dialog = new PermissionDialog(AnonymityAwareActivity.this);
                dialog.setSureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        anonymityDialogShowing = false;
                        // The confirm button runs resetAnonymityMode before tracking the click.
                        // Cancel only clears the flag and tracks.
                        resetAnonymityMode();

                        HashMap<String, Object> trackProp = new HashMap<>();
                        trackProp.put("page_title", getString(R.string.track_page_title_anonymity_tip_dialog));
                        TrackHelper.trackElementWithParams(getString(R.string.track_element_anonymity_tip_dialog_sure), trackProp);
                    }
                });
                dialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        anonymityDialogShowing = false;

                        HashMap<String, Object> trackProp = new HashMap<>();
                        trackProp.put("page_title", getString(R.string.track_page_title_anonymity_tip_dialog));
                        TrackHelper.trackElementWithParams(getString(R.string.track_element_anonymity_tip_dialog_cancel), trackProp);
                    }
                });
                // Any of the three agreements may come back null from UserInstructionConfig. A
                // null entry falls back to a string resource for its title and to a fixed URL for
                // its link.
                AgreementInfo userService = UserInstructionConfig.getInstance().getUserService();
                AgreementInfo privacyProtected = UserInstructionConfig.getInstance().getPrivacyProtected();
                AgreementInfo juvenilesProtected = UserInstructionConfig.getInstance().getJuvenilesProtected();
                String userServiceTitle = getString(R.string.agree_name, (userService != null ? userService.getName() : getString(R.string.login_dialog_v2_tip1_1)));
                String privacyProtectedTitle = getString(R.string.agree_name, (privacyProtected != null ? privacyProtected.getName() : getString(R.string.login_dialog_v2_tip1_3)));
                String juvenilesProtectedTitle = getString(R.string.agree_name, (juvenilesProtected != null ? juvenilesProtected.getName() : getString(R.string.login_dialog_v2_tip1_4)));

                // A configured URL has its app_name query parameter replaced through
                // replaceQueryParam. The fallback URLs already contain that parameter.
                String userUrl = (userService != null ? UrlUtilsKt.replaceQueryParam(userService.getUrl(), "app_name", "kuaiyinfm") : "https://landing.example/user-agreement?app_name=kuaiyinfm");
                String privacyUrl = (privacyProtected != null ? UrlUtilsKt.replaceQueryParam(privacyProtected.getUrl(), "app_name", "kuaiyinfm") : "https://landing.example/privacy-protocol?app_name=kuaiyinfm");
                String childUrl = (juvenilesProtected != null ? UrlUtilsKt.replaceQueryParam(juvenilesProtected.getUrl(), "app_name", "kuaiyinfm") : "https://landing.example/child-protection-policy?app_name=kuaiyinfm");
                // Text order: tip1, the user-service title followed by its clickable span, a
                // separator, the privacy title and its span, a separator, the juveniles title and
                // its span, then tip2.
                SpannableStringBuilder content = new SpanUtils()
                        .append(getString(R.string.anonymity_mode_tip1))
                        .append(userServiceTitle)
                        .appendClickable(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // Opens the link with an ACTION_VIEW intent, then tracks the click
                                // with the URL in remarks. The two other spans below do the same
                                // with their own URLs.
                                Uri uri = Uri.parse(userUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                HashMap<String, Object> trackProp = new HashMap<>();
                                trackProp.put("page_title", getString(R.string.track_page_title_anonymity_tip_dialog));
                                trackProp.put("remarks", userUrl);
                                TrackHelper.trackElementWithParams(getString(R.string.track_element_agreement_click), trackProp);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                // All three links are styled the same way: the link color, no
                                // underline and fake bold text.
                                ds.setColor(ContextCompat.getColor(AnonymityAwareActivity.this, R.color.color_5480B1));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        })
                        .append(getString(R.string.agreement_dialog_v2_tip1_comma1)).append(privacyProtectedTitle)
                        .appendClickable(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Uri uri = Uri.parse(privacyUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                HashMap<String, Object> trackProp = new HashMap<>();
                                trackProp.put("page_title", getString(R.string.track_page_title_anonymity_tip_dialog));
                                trackProp.put("remarks", privacyUrl);
                                TrackHelper.trackElementWithParams(getString(R.string.track_element_agreement_click), trackProp);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(AnonymityAwareActivity.this, R.color.color_5480B1));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        })
                        .append(getString(R.string.agreement_dialog_v2_tip1_comma1)).append(juvenilesProtectedTitle)
                        .appendClickable(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Uri uri = Uri.parse(childUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);

                                HashMap<String, Object> trackProp = new HashMap<>();
                                trackProp.put("page_title", getString(R.string.track_page_title_anonymity_tip_dialog));
                                trackProp.put("remarks", childUrl);
                                TrackHelper.trackElementWithParams(getString(R.string.track_element_agreement_click), trackProp);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(AnonymityAwareActivity.this, R.color.color_5480B1));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        })
                        .append(getString(R.string.anonymity_mode_tip2))
                        .build()
                        ;
                dialog.setData(
                        getString(R.string.publish_agree_tip),
                        content,
                        getString(R.string.publish_agree_cancel),
                        getString(R.string.publish_agree_sure)
                );
                // The back key closes it too, so the flag is cleared on any dismiss.
                dialog.setOnDismissListener(d -> anonymityDialogShowing = false);
                dialog.show();
                // Set only after show(), so the flag marks a dialog that is actually on screen.
                anonymityDialogShowing = true;

                TrackHelper.trackElementOnly(getString(R.string.track_element_anonymity_tip_dialog));
            }
        });
    }

    /**
     * The event value is unused. Both no-data handlers make the same playLocalOrRetry call and
     * differ only in the third argument, which is true here and false in the background handler.
     */
    private void showNoPlayDataDialogFront(Boolean event) {
        LiveMirror.getInstance().clear("play_no_data_when_error_front");

        new LocalPlayAction(this).playLocalOrRetry(
                getString(R.string.current_play_list_none_play_content),
                getString(R.string.current_play_list_none_play_tip),
                true, true);
    }

    private void showNoPlayDataDialogBackground(Boolean event) {
        LiveMirror.getInstance().clear("play_no_data_when_error_background");

        new LocalPlayAction(this).playLocalOrRetry(
                getString(R.string.current_play_list_none_play_content),
                getString(R.string.current_play_list_none_play_tip),
                false, true);
    }

    /**
     * Switches AnonymityIdManager off, sets the personalized and tracking switches in SpConfig to
     * false and clears the stored user id, then posts anonymity_mode_to_normal_mode. If any step
     * throws, the remaining steps and the post are skipped, and the exception is only printed.
     */
    private void resetAnonymityMode() {
        try {
            AnonymityIdManager.getInstance().setEnabled(false);
            PersistentManager.getInstance().get(SpConfig.class).setPersonalizedEnabled(false);
            PersistentManager.getInstance().get(SpConfig.class).setTrackingEnabled(false);
            PersistentManager.getInstance().get(SpConfig.class).setUserId(null);

            LiveMirror.getInstance().post("anonymity_mode_to_normal_mode", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks the settings click first, then routes to /settings with this activity as the context.
     */
    private void openAudioFocusSettings() {
        HashMap<String, Object> trackProp = new HashMap<>();
        trackProp.put("page_title", getString(R.string.track_page_title_audio_focus));
        TrackHelper.trackElementWithParams(getString(R.string.track_element_audio_focus_go_setting), trackProp);
        UrlRouter.route(new RouteBuilder(this, "/settings"));
    }

    /**
     * Both overrides call super first, so the content is set before the floating helper is
     * created.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (shouldShowFloatingWindow()) {
            FollowListenGlobalFloatingHelper.createFloatingHelper(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        if (shouldShowFloatingWindow()) {
            FollowListenGlobalFloatingHelper.createFloatingHelper(this);
        }
    }

    /**
     * Defaults to false, so no floating helper is created unless a subclass overrides this to
     * return true.
     */
    protected boolean shouldShowFloatingWindow() {
        return false;
    }
}
