/*
 * Runs the second step of phone login. The phone number arrives in the launching Intent, a
 * 60-second resend countdown starts at once, and the user types the code into the PhoneCode
 * widget. The send button asks VerCodePresenter for a new SMS, and the login button checks the
 * code length before handing phone and code to LoginPresenter. The presenters report back through
 * the ViewCallback and MessageCallback methods here: a sent code restarts the countdown, error and
 * toast paths clear the typed code, and showDialog shows a welcome text and then finishes with
 * RESULT_OK after a short delay.
 */
package com.albevo.player.mine.login.ui.activity;

import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.albevo.fm.R;
import com.albevo.player.mine.login.presenter.VerCodePresenter;
import com.albevo.player.mine.login.presenter.LoginPresenter;
import com.albevo.player.mine.login.ui.widget.ErrorDialog;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.common.manager.advice.AdviceManager;
import com.albevo.player.v2.common.manager.advice.AdviceManager2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.helper.NewUserGuideHelper;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.SpanUtils;
import com.albevo.player.v2.utils.LinkOpener;
import com.albevo.player.v2.widget.viewgroup.PhoneCode;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.media2.MediaInfo;
import app.player.callbacks.MessageCallback;
import app.player.callbacks.ViewCallback;
import request.LoginRequest;

/**
 * @Description 验证码登录页面
 */
public class VerCodeLoginActivity2 extends BaseActivity implements View.OnClickListener, ViewCallback, MessageCallback {
    private static String TAG = "VerifiCodeLoginActivity";
    /**
     * Key shared by createIntent and onCreate for the phone number, so both sides must use this
     * same constant.
     */
    private static String PHONE_EXTRA = "phone";
    private PhoneCode phoneCode;

    private TextView feedbackButton;
    private TextView sendCodeButton;

    private TextView loginButton;

    private ImageView backButton;

    private TextView errorText;

    private TextView sloganText;

    private LinearLayout welcomeLayout;

    /**
     * Feedback contact read from AdviceManager in onCreate; it stays null when there is no advice
     * model, which hides the feedback button, and onClick then falls back to a resource string.
     */
    private AdviceManager2.AdviceInfo feedbackInfo;

    private String phone;

    /**
     * Built with the activity but only started from startCountDown; its callbacks write to
     * sendCodeButton, so it must not start before onCreate has found that view.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 59500 ms left is shown as 59.
            sendCodeButton.setText(getString(R.string.login_count_down, String.valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // When the 60 s run out, the label becomes an underlined resend prompt and the button
            // is enabled again, undoing the disable in startCountDown.
            SpanUtils.with(sendCodeButton)
                    .append(getString(R.string.login_no_code))
                    .append(getString(R.string.login_repeat_send))
                    .setForegroundColor(ContextCompat.getColor(VerCodeLoginActivity2.this, R.color.send_code))
                    .setUnderline()
                    .create();
            sendCodeButton.setEnabled(true);
        }
    };

    /**
     * 展示红包推荐语
     */
    private void showRedEnvelopeSlogan() {
        if (NewUserGuideHelper.isGuideAvailable()) {
            TextView sloganView = findViewById(R.id.slogan);
            sloganView.setText(R.string.your_bind_with_relation_and_login_get_red_envelope);
        }
    }

    /**
     * 仅仅finish
     */
    private void finishOnlyFinish() {
        // RESULT_OK plus this extra lets the caller tell this exit apart from finishLoginSuccess,
        // which returns RESULT_OK with no data.
        Intent intent = new Intent();
        intent.putExtra("key_intent_only_finish", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 完成登录流程
     */
    private void finishLoginSuccess() {
        trackEvent("LoginType :albevo_mobile--> onComplete:");
        setResult(Activity.RESULT_OK);
        finish();
    }

    public static Intent createIntent(Context context, String phone) {
        Intent intent = new Intent(context, VerCodeLoginActivity2.class);
        intent.putExtra(PHONE_EXTRA, phone);
        return intent;
    }


    @Override
    public void showDialog(MediaInfo loginInfoModel) {
        welcomeLayout.setVisibility(View.VISIBLE);
        // An enabled model gets the welcome_old text formatted with its getUrl value; otherwise
        // the plain welcome_new text is used.
        if (loginInfoModel.isEnabled()) {
            sloganText.setText(getString(R.string.welcome_old, loginInfoModel.getUrl()));
        } else {
            sloganText.setText(getString(R.string.welcome_new));
        }
        // The 1200 ms delay keeps the welcome layout on screen before the activity finishes with a
        // success result.
        MainHandler.mainHandler.postDelayed(this::finishLoginSuccess, 1200);
    }

    @Override
    public void showError(String errorMessage) {
        // Confirming the error dialog closes this activity through finishOnlyFinish; the typed
        // code is cleared at once so a retry starts empty.
        new ErrorDialog(this, errorMessage).setOnConfirmListener(this::finishOnlyFinish).showDialog();
        phoneCode.clear();
    }

    @Override
    public void showToast(String content) {
        ToastUtils.show(this, content);
        phoneCode.clear();
    }

    @Override
    public void onMessage(String message) {
        // Called after a code is sent: clears the old digits and restarts the countdown, which
        // disables the send button again.
        trackEvent("LoginType :albevo_mobile--> sendSmsSuccess");
        TrackHelper.trackElementClickBasic(getString(R.string.track_login_ver_success), getString(R.string.track_login_ver_page));
        phoneCode.clear();
        startCountDown();
    }


    /**
     * Sending stays disabled until the timer's onFinish re-enables the button.
     */
    public void startCountDown() {
        countDownTimer.start();
        sendCodeButton.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        // Shows the generic login_error text from the application context, not a caller message,
        // and clears the code.
        ToastUtils.show(this, AppContext2.getContext().getString(R.string.login_error));
        phoneCode.clear();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            finish();
        } else if (v.getId() == R.id.loginFeedBack) {
            // Uses the configured number and link when advice data was loaded, else the number
            // from resources with an empty link.
            if (feedbackInfo != null) {
                LinkOpener.copyOrOpenLink(this, feedbackInfo.getNumber(), feedbackInfo.getLink());
            } else {
                LinkOpener.copyOrOpenLink(this, getString(R.string.login_qq_number), "");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_verifi_code_login2);


        phoneCode = findViewById(R.id.phoneCode);
        feedbackButton = findViewById(R.id.loginFeedBack);
        feedbackButton.setOnClickListener(this);

        sendCodeButton = findViewById(R.id.sendCode);
        sendCodeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                TrackHelper.trackElementClickBasic(getString(R.string.track_login_ver_send_code), getString(R.string.track_login_ver_page));
                // phone is set from the Intent in onCreate, which has finished before any tap can
                // be handled.
                findPresenter(VerCodePresenter.class).requestVerCode(phone);
                trackEvent("LoginType :albevo_mobile--> send Sms request");
            }
        });

        loginButton = findViewById(R.id.login);
        loginButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                TrackHelper.trackElementClickBasic(getString(R.string.track_login_ver_login), getString(R.string.track_login_ver_page));
                String verCode = phoneCode.getCode();
                // && binds tighter than ||, so only a non-empty code of exactly 4 or 6 characters
                // passes; e.g. 5 digits shows the red error, 6 digits goes on to login.
                if (StringUtils.isEmpty(verCode) || verCode.length() != 4 && verCode.length() != 6) {
                    errorText.setText(getResources().getString(R.string.login_code_error));
                    errorText.setTextColor(Color.parseColor("#ffe02333"));
                } else {
                    // A valid code resets the line to the grey phone hint, replacing any earlier
                    // red error.
                    errorText.setText(getResources().getString(R.string.login_phone2, phone));
                    errorText.setTextColor(Color.parseColor("#ffbbbbbb"));
                    LoginRequest loginRequest = new LoginRequest();
                    loginRequest.setCode(verCode);
                    loginRequest.setPhone(phone);
                    // The phone and code go to the presenter as a Gson JSON string under the
                    // "albevo_mobile" login type.
                    findPresenter(LoginPresenter.class).login("albevo_mobile",
                            new Gson().toJson(loginRequest));
                }
            }
        });

        // errorText is used inside the click listeners above; this works because clicks are only
        // dispatched after onCreate returns on the main thread.
        errorText = findViewById(R.id.errorText);
        welcomeLayout = findViewById(R.id.welcome);
        sloganText = findViewById(R.id.slogan);

        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);

        if (AdviceManager.getInstance().getAdviceModel() != null) {
            feedbackInfo = AdviceManager.getInstance().getAdviceModel().getFeedbackInfo();
        }

        // The button is hidden when there is no feedback info or its number is empty; INVISIBLE
        // keeps its layout space.
        if (feedbackInfo == null || !StringUtils.isNotEmpty(feedbackInfo.getNumber())) {
            feedbackButton.setVisibility(View.INVISIBLE);
        } else {
            feedbackButton.setText(getString(R.string.login_help, feedbackInfo.getNumber()));
        }

        // If the Intent lacks the extra, phone is null and is shown and sent to both presenters as
        // it is.
        phone = getIntent().getStringExtra(PHONE_EXTRA);
        errorText.setText(getString(R.string.login_phone2, phone));
        // The countdown starts immediately, so the send button is disabled for the first 60 s.
        startCountDown();
        showRedEnvelopeSlogan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel() stops further ticks so the timer does not write to views of a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Each presenter gets this activity as its view; the click handlers later look them up by
        // class through findPresenter.
        MvpPresenter verCodePresenter = new VerCodePresenter(this);
        LoginPresenter loginPresenter = new LoginPresenter(this);
        return new MvpPresenter[]{verCodePresenter, loginPresenter};
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so input is requested again after coming back
        // from another screen.
        phoneCode.showInput(this);
    }

    private void trackEvent(String event) {
        // Tags each tracking event with the current and previous scheme from the base activity.
        TrackHelper.trackLoginPage(event, getCurrentScheme(), getLastScheme());
    }

}
