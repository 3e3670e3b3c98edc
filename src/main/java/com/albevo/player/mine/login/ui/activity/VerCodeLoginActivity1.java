/*
 * Runs the first step of phone-number login, plus WeChat and QQ login. A tap on the login button
 * checks the agreement box and validates the number, then asks VerCodePresenter for a code. The
 * presenter answers through onMessage, which opens VerCodeLoginActivity2 for a result; a RESULT_OK
 * from it is passed back to this screen's caller. Third-party logins go through LoginHelper, which
 * reports back through onActivityResult and the LoginView callbacks onLoginResult, onFinishLogin
 * and onLoginFailed. onCreate must bind every view before initSlogan, addPhoneWatcher and
 * setupAgreement run, because those use the fields directly.
 */
package com.albevo.player.mine.login.ui.activity;

import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.mine.login.business.model.AgreementInfo;
import com.albevo.player.mine.login.helper.LoginHelper;
import com.albevo.player.mine.login.helper.UserInstructionConfig;
import com.albevo.player.mine.login.helper.solution.MobileLoginSolution;
import com.albevo.player.mine.login.presenter.VerCodePresenter;
import com.albevo.player.utils.UrlUtilsKt;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.common.manager.advice.AdviceManager;
import com.albevo.player.v2.common.manager.advice.AdviceManager2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.helper.NewUserGuideHelper;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.player.v2.utils.SpanUtils;
import com.albevo.player.v2.utils.LinkOpener;
import com.albevo.player.v2.utils.RegexValidator;
import com.albevo.player.v2.widget.checkbox.KyCheckBox;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import login.LoginView;

import app.player.callbacks.MessageCallback;

import app.navigation.UrlRouter;

/**
 * 发送登录验证码界面
 *
 */
public class VerCodeLoginActivity1 extends BaseActivity implements LoginView, View.OnClickListener, MessageCallback {

	private static String TAG = "VerifiCodeLoginActivity";
	/**
	 * Request code used to start VerCodeLoginActivity2, so onActivityResult can tell that screen's
	 * result apart from results LoginHelper handles.
	 */
	private static int requestCode = 10018;
	private EditText phoneInput;
	private ImageView clearButton;
	private LinearLayout wechatLayout;
	private LinearLayout qqLayout;
	private KyCheckBox agreeCheckBox;
	private ImageView backButton;
	private TextView loginButton;
	private TextView errorText;
	private LoginHelper loginHelper;
	/**
	 * Stays null unless AdviceManager has an advice model with feedback info; onClick checks for
	 * null before using it.
	 */
	private AdviceManager2.AdviceInfo feedbackInfo;
	private TextView feedbackText;
	private ProgressBar progressBar;

	private void initSlogan() {
		// When the guide is not available, the slogan keeps whatever text the layout gives it.
		if (NewUserGuideHelper.isGuideAvailable()) {
			TextView sloganView = findViewById(R.id.slogan);
			sloganView.setText(R.string.your_bind_with_relation_and_login_get_red_envelope);
		}
	}

	/**
	 * Builds the feedback link and the agreement text of the checkbox; needs feedbackText and
	 * agreeCheckBox to be bound already.
	 */
	private void setupAgreement() {
		if (AdviceManager.getInstance().getAdviceModel() != null) {
			feedbackInfo = AdviceManager.getInstance().getAdviceModel().getFeedbackInfo();
		}

		// The feedback link is shown only when a non-empty title exists; otherwise it is made
		// invisible but still takes up space.
		if (feedbackInfo != null && StringUtils.isNotEmpty(feedbackInfo.getTitle())) {
			feedbackText.setText(getString(R.string.login_help, feedbackInfo.getTitle()));
			feedbackText.setOnClickListener(this);
		} else {
			feedbackText.setVisibility(View.INVISIBLE);
		}

		AgreementInfo userService = UserInstructionConfig.getInstance().getUserService();
		AgreementInfo privacyProtected = UserInstructionConfig.getInstance().getPrivacyProtected();
		AgreementInfo juvenilesProtected = UserInstructionConfig.getInstance().getJuvenilesProtected();


		// Each agreement label formats R.string.agree_name with the configured title, or with a
		// local fallback string when that config entry is null.
		String userProtocol = getString(
				R.string.agree_name,
				userService != null
						? userService.getTitle()
						: getString(R.string.login_dialog_v2_tip1_1)
		);
		String privacyProtocol = getString(
				R.string.agree_name,
				privacyProtected != null
						? privacyProtected.getTitle()
						: getString(R.string.login_dialog_v2_tip1_3)
		);

		String childProtectedPolicy = getString(
				R.string.agree_name,
				juvenilesProtected != null
						? juvenilesProtected.getTitle()
						: getString(R.string.login_dialog_v2_tip1_4)
		);

		// A configured URL goes through UrlUtilsKt.replaceQueryParam with the app_name parameter;
		// when the config entry is null, a fixed landing URL is used instead.
		final String userProtocolUrl =
				userService != null
						? UrlUtilsKt.replaceQueryParam(userService.getUrl(), "app_name", "kuaiyinfm")
						: "https://landing.example/user-agreement?app_name=kuaiyinfm";

		final String privacyProtocolUrl =
				privacyProtected != null
						? UrlUtilsKt.replaceQueryParam(privacyProtected.getUrl(), "app_name", "kuaiyinfm")
						: "https://landing.example/privacy-protocol?app_name=kuaiyinfm";

		final String childProtectedPolicyUrl = juvenilesProtected != null
				? UrlUtilsKt.replaceQueryParam(juvenilesProtected.getUrl(), "app_name", "kuaiyinfm")
				: "https://landing.example/child-protection-policy?app_name=kuaiyinfm";

		// 设置复选框文本
		agreeCheckBox.setText(new SpanUtils().append(getString(R.string.login_agree))
				.append(userProtocol)
				.setClickSpan(new ClickableSpan() {
					// Opens the agreement page through UrlRouter and tracks the click, with the
					// URL as remarks and the login page title.
					@Override
					public void onClick(@NonNull View widget) {
						UrlRouter.open(VerCodeLoginActivity1.this, userProtocolUrl);
						HashMap<String, Object> map = new HashMap<>();
						map.put("remarks", userProtocolUrl);
						map.put("page_title", getString(R.string.track_login_page));
						TrackHelper.trackElementWithParams(getString(R.string.track_element_agreement_click), map);
					}

					// Styles the link in the brand blue, fake-bold and without underline; the
					// other two spans use the same style.
					@Override
					public void updateDrawState(@NonNull TextPaint ds) {

						ds.setColor(ContextCompat.getColor(VerCodeLoginActivity1.this, R.color.color_5480B1));
						ds.setUnderlineText(false);
						ds.setFakeBoldText(true);
					}
				})
				.append(getString(R.string.agreement_dialog_v2_tip1_comma1))
				.append(privacyProtocol)
				.setClickSpan(new ClickableSpan() {
					@Override
					public void onClick(@NonNull View widget) {
						UrlRouter.open(VerCodeLoginActivity1.this, privacyProtocolUrl);
						HashMap<String, Object> map = new HashMap<>();
						map.put("remarks", privacyProtocolUrl);
						map.put("page_title", getString(R.string.track_login_page));
						TrackHelper.trackElementWithParams(getString(R.string.track_element_agreement_click), map);

					}

					@Override
					public void updateDrawState(@NonNull TextPaint ds) {
						ds.setColor(ContextCompat.getColor(VerCodeLoginActivity1.this, R.color.color_5480B1));
						ds.setUnderlineText(false);
						ds.setFakeBoldText(true);
					}
				})
				.append(getString(R.string.agreement_dialog_v2_tip1_comma1))
				.append(childProtectedPolicy)
				.setClickSpan(new ClickableSpan() {
					@Override
					public void onClick(@NonNull View widget) {
						UrlRouter.open(VerCodeLoginActivity1.this, childProtectedPolicyUrl);
						HashMap<String, Object> map = new HashMap<>();
						map.put("remarks", childProtectedPolicyUrl);
						map.put("page_title", getString(R.string.track_login_page));
						TrackHelper.trackElementWithParams(getString(R.string.track_element_agreement_click), map);

					}

					@Override
					public void updateDrawState(@NonNull TextPaint ds) {
						ds.setColor(ContextCompat.getColor(VerCodeLoginActivity1.this, R.color.color_5480B1));
						ds.setUnderlineText(false);
						ds.setFakeBoldText(true);
					}
				})
				.create()
		);

		// Without LinkMovementMethod, the ClickableSpans in the checkbox text would not get taps.
		agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
		// A highlight color of 0 is transparent, so a tapped link shows no highlight background.
		agreeCheckBox.setHighlightColor(0);
	}

	@Override
	public void showLoading(String type) {
		// Only WeChat and QQ logins show the progress bar; the SMS-code request shows none here.
		if (StringUtils.equals(type, "qq")
				|| StringUtils.equals(type, "weixin")) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onMessage(String phoneNum) {
		// Called once the code has been sent; the phone number goes on to the code-entry screen,
		// which is started for a result.
		trackLoginEvent("LoginType :albevo_mobile--> sendSmsSuccess");
		TrackHelper.trackElementClickBasic(getString(R.string.track_login_ver_success), getString(R.string.track_login_ver_page));
		Intent intent = VerCodeLoginActivity2.createIntent(this, phoneNum);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each result goes to loginHelper first, whatever its request code, so the result of a
		// login it started reaches it.
		loginHelper.onActivityResult(requestCode, resultCode, data);
		// The field is qualified because the parameter of the same name hides it.
		if (requestCode == VerCodeLoginActivity1.requestCode && resultCode == Activity.RESULT_OK) {
			// If the code-entry screen asks only to finish, its own result intent is passed back
			// unchanged. Otherwise the caller gets type "albevo_mobile" with empty data.
			if (data != null && data.getBooleanExtra("key_intent_only_finish", false)) {
				setResult(Activity.RESULT_OK, data);
				finish();
				return;
			}
			Intent intent = new Intent();
			intent.putExtra(MobileLoginSolution.TYPE_KEY, "albevo_mobile");
			intent.putExtra(MobileLoginSolution.DATA_KEY, "");
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.backBtn) {
			finish();
		} else if (view.getId() == R.id.login_clear) {
			// Clearing the text fires the phone watcher, which then hides the clear button again.
			phoneInput.setText("");
		} else if (view.getId() == R.id.loginFeedBack) {
			if (feedbackInfo != null) {
				LinkOpener.copyOrOpenLink(this, feedbackInfo.getTitle(), feedbackInfo.getUrl());
			}
		}
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_verifi_code_login1);

		loginHelper = LoginHelper.create(this);
		// 查找视图
		agreeCheckBox = findViewById(R.id.cb_agree);
		progressBar = findViewById(R.id.progressBar);
		wechatLayout = findViewById(R.id.wechatLogin);
		// Taps run through onIntervalClick of DebouncedClickListener rather than through a plain
		// onClick.
		wechatLayout.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onIntervalClick() {

				// The agreement check comes before tracking, so WeChat taps are tracked only when
				// the box is checked.
				if (!agreeCheckBox.isChecked()) {
					ToastUtils.show(VerCodeLoginActivity1.this, getString(R.string.agree));
					return;
				}
				TrackHelper.trackElementClickBasic(getString(R.string.login_wechat), getString(R.string.track_login_ver_page));
				// Stops with a toast when WeChat is not installed, as reported by UMShareAPI.
				if (!UMShareAPI.get(VerCodeLoginActivity1.this).isInstall(VerCodeLoginActivity1.this, SHARE_MEDIA.WEIXIN)) {
					ToastUtils.show(VerCodeLoginActivity1.this, getString(R.string.login_please_install_wechat));
					return;
				}
				startThirdPartyLogin("weixin");
			}
		});
		qqLayout = findViewById(R.id.qqLogin);
		qqLayout.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onIntervalClick() {

				if (!agreeCheckBox.isChecked()) {
					ToastUtils.show(VerCodeLoginActivity1.this, getString(R.string.agree));
					return;
				}
				TrackHelper.trackElementClickBasic(getString(R.string.login_qq), getString(R.string.track_login_ver_page));
				if (!UMShareAPI.get(VerCodeLoginActivity1.this).isInstall(VerCodeLoginActivity1.this, SHARE_MEDIA.QQ)) {
					ToastUtils.show(VerCodeLoginActivity1.this, getString(R.string.login_please_install_qq));
					return;
				}
				startThirdPartyLogin("qq");
			}

		});

		feedbackText = findViewById(R.id.loginFeedBack);
		feedbackText.setOnClickListener(this);

		backButton = findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);

		loginButton = findViewById(R.id.login);
		loginButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onIntervalClick() {
				// Unlike the WeChat and QQ buttons, the send-code tap is tracked before the
				// agreement check, so it is tracked even when the box is unchecked.
				TrackHelper.trackElementClickBasic(getString(R.string.track_login_ver_send_code), getString(R.string.track_login_ver_page));
				trackLoginEvent("LoginType :albevo_mobile--> onStart");
				if (!agreeCheckBox.isChecked()) {
					ToastUtils.show(VerCodeLoginActivity1.this, getString(R.string.agree));
					return;
				}

				// Read at tap time; phoneInput is bound later in onCreate, but always before any
				// tap can happen.
				String mobile = phoneInput.getText().toString();
				boolean isValid = RegexValidator.isValidPhone(mobile);
				// A valid number resets the hint text to grey and asks the single VerCodePresenter
				// made in createPresenters for a code. An invalid one, for example a number too
				// short for RegexValidator, shows the error in red and clears the input.
				if (isValid) {
					errorText.setText(getString(R.string.login_phone));
					errorText.setTextColor(Color.parseColor("#ffbbbbbb"));
					trackLoginEvent("LoginType :albevo_mobile--> send Sms request");
					((VerCodePresenter) findPresenter(VerCodePresenter.class)).requestVerCode(mobile);
				} else {
					errorText.setText(R.string.login_error_phone);
					errorText.setTextColor(Color.parseColor("#ffe02333"));
					phoneInput.setText("");
				}
			}
		});
		// These views are bound after the listeners that use them are set; this is fine because
		// those listeners run only after onCreate returns.
		errorText = findViewById(R.id.errorText);
		clearButton = findViewById(R.id.login_clear);
		clearButton.setOnClickListener(this);
		phoneInput = findViewById(R.id.phone);

		initSlogan();
		addPhoneWatcher();
		setupAgreement();
	}

	/**
	 * Adds no extras; a caller only sees the type and data result if it starts this screen with
	 * startActivityForResult.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, VerCodeLoginActivity1.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the code-entry screen, so the keyboard
		// comes back up each time.
		phoneInput.requestFocus();
		phoneInput.setFocusableInTouchMode(true);
		KeyboardUtils.showSoftInput(this);
	}

	@Override
	public void onFinishLogin() {
		// Hides the progress bar and finishes without setting a result here.
		hideLoading();
		finish();
	}

	@Override
	public void onLoginResult(String type, String data) {
		// Passes the login type and data on to the caller with RESULT_OK; a finished WeChat or QQ
		// login ends here.
		Intent intent = new Intent();
		intent.putExtra(MobileLoginSolution.TYPE_KEY, type);
		intent.putExtra(MobileLoginSolution.DATA_KEY, data);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	private void addPhoneWatcher() {
		phoneInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The clear button is visible only while the input holds text.
				clearButton.setVisibility(StringUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
			}
		});
	}

	@Override
	public void hideLoading() {
		// Posting puts the hide on the progress bar's message queue, so it runs on the main thread
		// even when called from another thread.
		progressBar.post(this::hideProgress);
	}

	@Override
	public void onLoginFailed() {
		hideLoading();
	}

	@Override
	public boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	public void trackLoginEvent(String message) {
		// Each login trace carries the current and previous scheme along with the message.
		TrackHelper.trackLoginPage(message, getCurrentScheme(), getLastScheme());
	}

	public void startThirdPartyLogin(String type) {
		// The type string ("weixin" or "qq") picks the platform; this activity is passed as the
		// LoginView that gets the callbacks.
		loginHelper.login(type, this);
	}

	@Override
	protected MvpPresenter[] createPresenters() {
		// Only one presenter is created; the findPresenter cast in the login button handler
		// depends on it.
		return new MvpPresenter[]{new VerCodePresenter(this)};
	}
}
