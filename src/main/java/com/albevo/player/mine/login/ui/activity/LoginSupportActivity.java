/*
 * Login screen offering WeChat and QQ login, plus a phone option shown only on some build
 * channels, with an agreement checkbox whose text links to the service, privacy and
 * juvenile-protection pages. onCreate binds the views and then runs initSlogan, initAdvice and
 * initAgreement in that order. A WeChat or QQ tap first passes checkAgreement; if that fails, an
 * AgreementDialog is shown, and its confirm button runs the same install check and startLogin that
 * a direct tap does. Phone results finish at once through handleLoginSuccess. WeChat and QQ data
 * go to LoginPresenter, whose success reaches showDialog and then handleLoginSuccess, which closes
 * the screen with RESULT_OK.
 */
package com.albevo.player.mine.login.ui.activity;

import util.StringUtils;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.login.business.model.AgreementInfo;
import com.albevo.player.mine.login.helper.LoginHelper;
import com.albevo.player.mine.login.helper.UserInstructionConfig;
import com.albevo.player.mine.login.presenter.LoginPresenter;
import com.albevo.player.mine.login.ui.widget.AgreementDialog;
import com.albevo.player.mine.login.ui.widget.ErrorDialog;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.ChannelUtils;
import com.albevo.player.track.SensorsTracker;
import com.albevo.player.utils.UrlUtilsKt;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.common.manager.advice.AdviceManager;
import com.albevo.player.v2.common.manager.advice.AdviceManager2;
import com.albevo.player.v2.compass.AnonymityInterceptor;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.helper.NewUserGuideHelper;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.LinkOpener;
import com.albevo.player.v2.utils.SpanUtils;
import com.albevo.player.v2.widget.checkbox.KyCheckBox;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import app.navigation.UrlRouter;
import app.media2.MediaInfo;
import app.player.callbacks.ViewCallback;
import login.LoginView;
import router.Route;

/**
 * 登录页面
 *
 */
@Route(interceptors = AnonymityInterceptor.class,
        locations = "/login", serialInterval = 100)
public class LoginSupportActivity extends BaseActivity implements
        LoginView, ViewCallback, View.OnClickListener {

    /**
     * 是否处理跳转页面
     */
    String selfHandle = "0";

    /**
     * Intent extra key read into selfHandle by initAdvice. Only the value "1" stops
     * handleLoginSuccess from opening the account's redirect URI; a missing extra gives null,
     * which still allows it.
     */
    public static String selfHandleExtra = "self_handle";
    /**
     * Intent extra holding a URL that handleLoginSuccess opens after a successful login, but only
     * when it is non-empty.
     */
    public static String loginSuccessUrlExtra = "loginSuccessUrl";
    /**
     * When a returned result intent carries this extra as true, onActivityResult gives LoginHelper
     * a null intent and closes this screen.
     */
    public static final String onlyFinishExtra = "key_intent_only_finish";   //finish

    private LoginHelper loginHelper;
    private LinearLayout qqLoginButton;
    private LinearLayout loginButton;
    private LinearLayout oneKeyLoginButton;
    private ProgressBar progressBar;
    /**
     * Filled by initAdvice and initAgreement from AdviceManager when it has an advice model. It
     * supplies the feedback text and the link that onClick opens or copies.
     */
    private AdviceManager2.AdviceInfo adviceInfo;
    private KyCheckBox agreeCheckBox;
    private TextView feedBackView;
    private ImageView loginImage;
    private TextView loginTipView;
    /**
     * Both animators are created on first use and reused by later show and hide calls.
     */
    private ValueAnimator showImageAnimator, hideImageAnimator;

    /**
     * Fades the login image and tip in over 500 ms. The image alpha is set to 0 before the
     * animator starts, so it does not flash at full opacity for the first frame.
     */
    private void showLoginImage() {
        loginImage.setVisibility(View.VISIBLE);
        loginTipView.setVisibility(View.VISIBLE);
        loginImage.setImageAlpha(0);

        if (null == showImageAnimator) {
            // The 0 to 255 range matches ImageView.setImageAlpha. With the default
            // accelerate-decelerate curve the value is about 127 at 250 ms.
            showImageAnimator = ValueAnimator.ofInt(0, 255).setDuration(500L);
            showImageAnimator.addUpdateListener(this::onShowImageUpdate);
        }
        showImageAnimator.start();

        loginTipView.setAlpha(0f);

        loginTipView.animate().alpha(1f).setDuration(500L)
                .start();
    }

    /**
     * Reverse of showLoginImage: the image runs from 255 to 0 and the tip from 1 to 0. Both views
     * stay VISIBLE at zero alpha.
     */
    private void hideLoginImage() {
        loginImage.setImageAlpha(255);

        if (null == hideImageAnimator) {
            hideImageAnimator = ValueAnimator.ofInt(255, 0).setDuration(500L);
            hideImageAnimator.addUpdateListener(this::onHideImageUpdate);
        }
        hideImageAnimator.start();

        loginTipView.setAlpha(1f);

        loginTipView.animate().alpha(0f).setDuration(500L)
                .start();
    }

    private void initAdvice() {
        // getStringExtra returns null when the extra is absent.
        selfHandle = getIntent().getStringExtra(selfHandleExtra);

        if (AdviceManager.getInstance().getAdviceModel() != null) {
            adviceInfo = AdviceManager.getInstance().getAdviceModel().getAdviceInfo();
        }
        // The feedback line is shown only for non-empty advice text, and is otherwise GONE.
        // initAgreement runs the same check afterwards and uses INVISIBLE, so with empty advice
        // the final state is INVISIBLE, which keeps the line's layout space.
        if (adviceInfo != null && StringUtils.isNotEmpty(adviceInfo.getText())) {
            feedBackView.setText(getString(R.string.login_help, adviceInfo.getText()));
            feedBackView.setOnClickListener(this);
        } else {
            feedBackView.setVisibility(View.GONE);
        }

        // startLogin and onActivityResult both use this helper, so initAdvice must have run in
        // onCreate before any login tap or returned result.
        loginHelper = LoginHelper.create(this);
    }

    private void initSlogan() {
        // When the new-user guide is available, the slogan text is replaced with the guide
        // wording. Otherwise the layout's text stays.
        if (NewUserGuideHelper.isGuideAvailable()) {
            TextView textView = findViewById(R.id.slogan);
            textView.setText(R.string.your_bind_with_relation_and_login_get_red_envelope);
        }
    }

    private void initAgreement() {
        if (AdviceManager.getInstance().getAdviceModel() != null) {
            adviceInfo = AdviceManager.getInstance().getAdviceModel().getAdviceInfo();
        }
        if (adviceInfo != null && StringUtils.isNotEmpty(adviceInfo.getText())) {
            feedBackView.setText(getString(R.string.login_help, adviceInfo.getText()));
            feedBackView.setOnClickListener(this);
        } else {
            feedBackView.setVisibility(View.INVISIBLE);
        }
        AgreementInfo userService = UserInstructionConfig.getInstance().getUserService();
        AgreementInfo protectedPrivacy = UserInstructionConfig.getInstance().getPrivacyProtected();
        AgreementInfo protectedJuvenile = UserInstructionConfig.getInstance().getJuvenilesProtected();
        // Each title falls back to a local string resource when UserInstructionConfig has no entry
        // for it, and is then formatted through R.string.agree_name.
        String userServiceTitle = getString(R.string.agree_name, null == userService ? getString(R.string.login_dialog_v2_tip1_1) : userService.getTitle());
        String privacyTitle = getString(R.string.agree_name, null == protectedPrivacy ? getString(R.string.login_dialog_v2_tip1_3) : protectedPrivacy.getTitle());
        String juvenileTitle = getString(R.string.agree_name, null == protectedJuvenile ? getString(R.string.login_dialog_v2_tip1_4) : protectedJuvenile.getTitle());
        String serviceUrl;
        String privacyUrl;
        String juvenileUrl;
        if (null != userService) {
            // A configured URL gets its app_name query parameter replaced with a fixed value. When
            // the config entry is missing, a fixed page URL is used instead.
            serviceUrl = UrlUtilsKt.replaceQueryParam(userService.getUrl(), "app_name", "kuaiyinfm");
        } else {
            serviceUrl = "https://landing.example/user-agreement?app_name=kuaiyinfm";
        }
        if (null != protectedPrivacy) {
            privacyUrl = UrlUtilsKt.replaceQueryParam(protectedPrivacy.getUrl(), "app_name", "kuaiyinfm");
        } else {
            privacyUrl = "https://landing.example/privacy-protocol?app_name=kuaiyinfm";
        }
        if (null != protectedJuvenile) {
            juvenileUrl = UrlUtilsKt.replaceQueryParam(protectedJuvenile.getUrl(), "app_name", "kuaiyinfm");
        } else {
            juvenileUrl = "https://landing.example/child-protection-policy?app_name=kuaiyinfm";
        }
        String finalServiceUrl = serviceUrl;
        String finalPrivacyUrl = privacyUrl;
        String finalJuvenileUrl = juvenileUrl;

        // Builds the checkbox label as the agree prefix, then the service, privacy and juvenile
        // titles separated by comma strings. Each title is paired with a ClickableSpan that opens
        // its URL through UrlRouter and records an agreement-click event with the URL as remarks.
        // Every span draws in the link colour, bold and without an underline.
        agreeCheckBox.setText(new SpanUtils()
                .append(getString(R.string.login_agree))
                .append(userServiceTitle)
                .appendClickable(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        UrlRouter.open(LoginSupportActivity.this, finalServiceUrl);
                        HashMap<String, Object> trackParams = new HashMap<>();
                        trackParams.put("remarks", finalServiceUrl);
                        trackParams.put("page_title", getString(R.string.track_login_page));
                        TrackHelper.trackElementWithParams(getString(R.string.track_element_agreement_click), trackParams);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(LoginSupportActivity.this, R.color.color_5480B1));
                        ds.setUnderlineText(false);
                        ds.setFakeBoldText(true);
                    }
                }).append(getString(R.string.agreement_dialog_v2_tip1_comma1)).append(privacyTitle)
                .appendClickable(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        UrlRouter.open(LoginSupportActivity.this, finalPrivacyUrl);
                        HashMap<String, Object> trackParams = new HashMap<>();
                        trackParams.put("remarks", finalPrivacyUrl);
                        trackParams.put("page_title", getString(R.string.track_login_page));
                        TrackHelper.trackElementWithParams(getString(R.string.track_element_agreement_click), trackParams);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(LoginSupportActivity.this, R.color.color_5480B1));
                        ds.setUnderlineText(false);
                        ds.setFakeBoldText(true);
                    }
                }).append(getString(R.string.agreement_dialog_v2_tip1_comma1)).append(juvenileTitle)
                .appendClickable(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        UrlRouter.open(LoginSupportActivity.this, finalJuvenileUrl);
                        HashMap<String, Object> trackParams = new HashMap<>();
                        trackParams.put("remarks", finalJuvenileUrl);
                        trackParams.put("page_title", getString(R.string.track_login_page));
                        TrackHelper.trackElementWithParams(getString(R.string.track_element_agreement_click), trackParams);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(LoginSupportActivity.this, R.color.color_5480B1));
                        ds.setUnderlineText(false);
                        ds.setFakeBoldText(true);
                    }
                })
                .create());
        // A TextView passes taps to ClickableSpans only with LinkMovementMethod. The transparent
        // highlight removes the tinted background left on a tapped link.
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        agreeCheckBox.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Returns true without looking at the checkbox whenever any of the three agreement configs is
     * missing. For example, with the privacy entry null, an unchecked box still lets WeChat start
     * directly. Only when all three are present does the checkbox state decide.
     */
    private boolean checkAgreement() {
        AgreementInfo userService = UserInstructionConfig.getInstance().getUserService();
        AgreementInfo protectedPrivacy = UserInstructionConfig.getInstance().getPrivacyProtected();
        AgreementInfo protectedJuvenile = UserInstructionConfig.getInstance().getJuvenilesProtected();
        if (userService == null || protectedPrivacy == null || protectedJuvenile == null) {
            return true;
        } else {
            return agreeCheckBox.isChecked();
        }
    }

    private void onShowImageUpdate(ValueAnimator valueAnimator) {
        int alpha = (int) valueAnimator.getAnimatedValue();
        loginImage.setImageAlpha(alpha);
    }

    private void onHideImageUpdate(ValueAnimator valueAnimator) {
        int alpha = (int) valueAnimator.getAnimatedValue();
        loginImage.setImageAlpha(alpha);
    }

    /**
     * Shows the progress bar and hands the type and data to LoginPresenter. Its success path comes
     * back through showDialog.
     */
    private void loginByThirdParty(String type, String data) {
        progressBar.setVisibility(View.VISIBLE);
        LoginPresenter loginPresenter = findPresenter(LoginPresenter.class);
        if (null != loginPresenter) {
            loginPresenter.login(type, data);
        }
    }

    /**
     * Cancel only records a tracking event, so no login starts.
     */
    private void onCancelLoginClick(View v) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_title", getString(R.string.track_page_title_login_sure_login));
        TrackHelper.trackElementWithParams(getString(R.string.track_element_login_sure_login_cancle), params);
    }

    /**
     * Confirm takes the same install-check path as an agreed tap. A type other than "weixin" or
     * "qq" starts nothing, but the confirm event is still tracked.
     */
    private void onConfirmLoginClick(String type, View v) {
        if (StringUtils.isEqual(type, "weixin")) {
            loginWeChat();
        } else if (StringUtils.isEqual(type, "qq")) {
            loginQq();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_title", getString(R.string.track_page_title_login_sure_login));
        TrackHelper.trackElementWithParams(getString(R.string.track_element_login_sure_login_sure), params);
    }

    /**
     * Registers the user id and the is_tourist super property with SensorsTracker. The Umeng alias
     * is then added for a verified user and removed otherwise, before observers are notified and a
     * "user_login" event is posted.
     */
    private void handleLoginSuccess(AccountManager user) {
        SensorsTracker.registerUser(this, TrackHelper.resolveUserId(user.getUserId()));

        SensorsTracker.putSuperProperty(this,
                "is_tourist", TrackHelper.getLoginType());

        if (user.isVerified()) {
            UmengManager.getInstance().getAnalytics().addAlias(this, user.getUserId());
        } else {
            UmengManager.getInstance().getAnalytics().removeAlias(this, user.getUserId());
        }
        LoginPresenter loginPresenter = findPresenter(LoginPresenter.class);
        loginPresenter.logoutTrack();
        AccountManager.getInstance2().notifyLogout();
        LiveMirror.getInstance().post("user_login", true);

        //需要处理登录之后的回调
        if (!StringUtils.isEqual("1", selfHandle) && StringUtils.isNotEmpty(user.getRedirectUri())) {
            // Reached only when selfHandle is not "1" and the redirect URI is non-empty. For
            // example, selfHandle null with redirect "x" opens "x".
            UrlRouter.open(this, user.getRedirectUri());
        }

        progressBar.setVisibility(View.GONE);

        // Opened after the redirect URI, so both URLs can open one after the other.
        String loginSuccessUrl = getIntent().getStringExtra(loginSuccessUrlExtra);
        if (StringUtils.isNotEmpty(loginSuccessUrl)) {
            UrlRouter.open(this, loginSuccessUrl);
        }
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * If the QQ client is not installed, shows a toast and records a client-error event, then
     * returns without calling startLogin.
     */
    private void loginQq() {
        //判断是否安装qq
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        if (!mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
            ToastUtils.show(this, getString(R.string.login_please_install_qq));
            //统计：qq或微信未安装提示
            TrackHelper.trackPageElement(getString(R.string.track_login_client_error),
                    getString(R.string.track_login_qq),
                    getString(R.string.track_login_client_error_qq_uninstall)
            );
            return;
        }
        TrackHelper.trackElementClickBasic(getString(R.string.login_qq), getString(R.string.track_login_page));
        // The type string "qq" is also what showLoading checks before showing the progress bar.
        startLogin("qq");
    }

    /**
     * Same flow as loginQq, but for the WeChat client and the type "weixin".
     */
    private void loginWeChat() {
        //判断是否安装微信
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        if (!mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(this, getString(R.string.login_please_install_wechat));
            //统计：qq或微信未安装提示
            TrackHelper.trackPageElement(getString(R.string.track_login_client_error),
                    getString(R.string.track_login_wx),
                    getString(R.string.track_login_client_error_wx_uninstall)
            );
            return;
        }
        TrackHelper.trackElementClickBasic(getString(R.string.login_wechat), getString(R.string.track_login_page));
        startLogin("weixin");
    }

    private void showConfirmDialog(String type) {
        // The lambda captures the type, so the confirm button resumes the login the user
        // originally tapped.
        new AgreementDialog(this, this::onCancelLoginClick, v -> onConfirmLoginClick(type, v)).show();

        TrackHelper.trackElementOnly(getString(R.string.track_element_login_sure_login));
    }

    @Override
    public void showLoading(String message) {
        // The progress bar appears only for the "qq" and "weixin" messages. Any other message,
        // such as "albevo_mobile", leaves it unchanged.
        if (StringUtils.isEqual(message, "qq")
                || StringUtils.isEqual(message, "weixin")) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String error) {
        new ErrorDialog(this, error).display();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(this, message);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the generic login error toast, hides the progress bar and closes the screen without
     * calling setResult, so the caller gets the default RESULT_CANCELED.
     */
    @Override
    public void hideLoading() {
        ToastUtils.show(this, AppContext2.getInstance().getString(R.string.login_error));
        progressBar.setVisibility(View.GONE);
        finish();
    }

    public void startLogin(String type) {
        new StringBuilder().append("type = ").append(type);
        // The type is passed to LoginHelper.login together with this activity.
        loginHelper.login(type, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result intent with onlyFinishExtra true takes this path. LoginHelper
        // still gets the request and result codes, but a null intent, and then the screen closes.
        if (null != data &&
                data.getBooleanExtra(onlyFinishExtra, false)) {
            loginHelper.onActivityResult(requestCode, resultCode, null);
            finish();
            return;
        }
        loginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then the account manager's notifyLogin is called. The
        // back button in onClick reaches this override as well.
        super.onBackPressed();

        AccountManager.getInstance2().notifyLogin();
    }

    private ImageView backButton;

    @Override
    public void onClick(View v) {
        // The progress bar is hidden before the back handling, so it is not left showing during
        // the close.
        if (v.getId() == R.id.backBtn) {
            progressBar.setVisibility(View.GONE);
            onBackPressed();
        } else if (v.getId() == R.id.loginFeedBack) {
            // onCreate sets this listener even before initAdvice decides the line's visibility, so
            // the null check covers screens without advice.
            if (adviceInfo != null) {
                LinkOpener.copyOrOpenLink(this, adviceInfo.getText(), adviceInfo.getLink());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_login_support);
        progressBar = findViewById(R.id.progressBar);
        loginButton = findViewById(R.id.login);
        // The main button is the WeChat login. It opens the confirm dialog when checkAgreement
        // fails, and otherwise starts WeChat directly.
        loginButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                if (!isAgreed(LoginSupportActivity.this)) {
                    requestConfirmLogin(LoginSupportActivity.this, "weixin");
                    return;
                }
                startWeChatLogin(LoginSupportActivity.this);
            }
        });
        qqLoginButton = findViewById(R.id.qqLogin);
        qqLoginButton
                .setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onIntervalClick() {
                        if (!isAgreed(LoginSupportActivity.this)) {
                            requestConfirmLogin(LoginSupportActivity.this, "qq");
                            return;
                        }
                        startQqLogin(LoginSupportActivity.this);
                    }
                });

        oneKeyLoginButton = findViewById(R.id.oneKeyLogin);
        String channel = ChannelUtils.getChannel(this);
        // The phone option is visible only when the channel equals "live_test" or starts with
        // "dev". For example, "dev_a" shows it and any other prefix hides it.
        oneKeyLoginButton.setVisibility(StringUtils.isEqual(channel, "live_test") || channel.startsWith("dev") ? View.VISIBLE : View.GONE);
        oneKeyLoginButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                TrackHelper.trackElementClickBasic(getString(R.string.login_phone), getString(R.string.track_login_page));
                // Phone login skips both the agreement check and the confirm dialog.
                startLogin("albevo_mobile");
            }
        });

        loginImage = findViewById(R.id.login_image);
        loginTipView = findViewById(R.id.login_tip);
        feedBackView = findViewById(R.id.loginFeedBack);
        // The listener is attached here, and initAdvice and initAgreement may then hide the line.
        feedBackView.setOnClickListener(this);
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        agreeCheckBox = findViewById(R.id.cb_agree);
        // agreeCheckBox must be found before initAgreement sets its text. initAdvice must run
        // before any tap, because it creates loginHelper.
        initSlogan();
        initAdvice();
        initAgreement();
    }

    @Override
    public void onLoginResult(String type, String data) {
        new StringBuilder().append("type = ").append(type).append(",data = ").append(data);
        // A phone result is treated as already logged in and goes straight to handleLoginSuccess
        // with the account manager instance, without any presenter call.
        if (StringUtils.isEqual(type, "albevo_mobile")) {
            handleLoginSuccess(AccountManager.getInstance2());
            return;
        }
        // runOnUiThread makes the progress bar change and the presenter call run on the UI thread.
        runOnUiThread(() -> loginByThirdParty(type, data));
    }

    /**
     * Static wrappers that the anonymous click listeners in onCreate call to reach the private
     * agreement, login and dialog methods.
     */
    static boolean isAgreed(LoginSupportActivity activity) {
        return activity.checkAgreement();
    }

    static void startQqLogin(LoginSupportActivity activity) {
        activity.loginQq();
    }

    static void startWeChatLogin(LoginSupportActivity activity) {
        activity.loginWeChat();
    }

    static void requestConfirmLogin(LoginSupportActivity activity, String type) {
        activity.showConfirmDialog(type);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    public void hideLoadingAsync() {
        // Posting to the progress bar's queue makes the hide run on the UI thread, whichever
        // thread onLoginFailed or onFinishLogin arrive on.
        progressBar.post(this::hideProgressBar);
    }

    @Override
    public void showDialog(MediaInfo number) {
        // LoginPresenter's success callback ends here. The MediaInfo argument is not used, and the
        // account manager singleton supplies the user data.
        handleLoginSuccess(AccountManager.getInstance2());
    }

    @Override
    public void onLoginFailed() {
        hideLoadingAsync();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Only LoginPresenter is registered, which is what loginByThirdParty and
        // handleLoginSuccess look up.
        return new MvpPresenter[]{new LoginPresenter(this)};
    }

    @Override
    public void onFinishLogin() {
        hideLoadingAsync();
    }

    @Override
    public void trackLoginEvent(String errorPrefix) {
        TrackHelper.trackLoginPage(errorPrefix, getCurrentScheme(), getLastScheme());
    }

    @Override
    public boolean shouldShowPlayView() {
        return false;
    }
}
