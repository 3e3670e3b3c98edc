/*
 * Lets the user bind a WeChat account by starting a WeChat login and sending the returned data to
 * one of two presenters. onCreate sets the layout and then runs initViews, which wires a debounced
 * tap on the WeChat row to WeChatLoginSolution.login. The result comes back through onLoginResult,
 * which picks LoginPresenter or ExtInfoLoginPresenter from the account manager's current login
 * type. Success callbacks (showDialog, onRefresh) set RESULT_OK, hide the progress view and
 * finish. onFinish closes with RESULT_CANCELED, and the failure callbacks post the progress hide
 * onto the view's queue.
 */
package com.albevo.player.mine.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.login.helper.solution.WeChatLoginSolution;
import com.albevo.player.mine.login.presenter.ExtInfoLoginPresenter;
import com.albevo.player.mine.login.presenter.LoginPresenter;
import com.albevo.player.mine.login.ui.widget.ErrorDialog;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.player.callbacks.PlaybackListener;
import app.player.callbacks.ViewCallback;
import login.LoginView;
import router.Route;
import app.media2.MediaInfo;

@Route(locations = "/binding/wechat")
public class BindingWeChatActivity extends BaseActivity implements View.OnClickListener,
        PlaybackListener, LoginView, ViewCallback {
    /**
     * Intent extra key under which showDialog hands MediaInfo.isEnabled() back to the calling
     * screen.
     */
    private static final String OLD_USER_EXTRA = "isOldUser";
    WeChatLoginSolution solutionHelper;

    TextView loginFeedBackView;
    View weChatLoginView;
    CheckBox agreeCheckBox;
    View progressView;
    View closeView;
    TextView loginTextView;

    @Override
    protected MvpPresenter[] createPresenters() {
        // Both presenters are registered so that onLoginResult can look up either one with
        // findPresenter.
        return new MvpPresenter[]{
                new ExtInfoLoginPresenter(this),
                new LoginPresenter(this)
        };
    }

    protected void initViews() {
        // The helper is created before any listener is set, so startWeChatLogin always has a
        // helper once initViews has run.
        solutionHelper = new WeChatLoginSolution(this);
        loginFeedBackView = findViewById(R.id.loginFeedBack);
        weChatLoginView = findViewById(R.id.rl_we_login);
        agreeCheckBox = findViewById(R.id.cb_agree);
        progressView = findViewById(R.id.progressBar);
        closeView = findViewById(R.id.login_close);
        loginTextView = findViewById(R.id.textLogin);

        // This screen reuses the login layout: the feedback line and the agreement checkbox are
        // hidden, and the button label is replaced with the binding text.
        loginFeedBackView.setVisibility(View.GONE);
        agreeCheckBox.setVisibility(View.GONE);
        loginTextView.setText(getString(R.string.bing_wx));

        // The debounced listener ignores taps that come too quickly after the previous one, so a
        // double tap starts only one WeChat login.
        weChatLoginView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                startWeChatLogin();
            }
        });
        closeView.setOnClickListener(this);

    }

    @Override
    public void showDialog(MediaInfo number) {
        // Before closing, the account manager's notifyLogout is called and a "user_login" event
        // carrying true is posted on LiveMirror. The caller then receives the isEnabled flag under
        // OLD_USER_EXTRA.
        AccountManager.getInstance2().notifyLogout();
        LiveMirror.getInstance().post("user_login", true);

        Intent intent = new Intent();
        intent.putExtra(OLD_USER_EXTRA, number.isEnabled());
        setResult(RESULT_OK, intent);
        hideProgress();
        finish();
    }

    @Override
    public void onFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRefresh() {
        setResult(RESULT_OK);
        hideProgress();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_close) {
            // Calls the base class back handling directly, so the close button behaves like the
            // system back key.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_welogin);
        initViews();
    }

    @Override
    public void onLoginResult(String type, String data) {
        // A result that arrives after the screen has started finishing is dropped, so no presenter
        // call is made for a closed page.
        if (isPageInvalid()) {
            return;
        }
        // With LoginType.TYPE_NONE the type and data go to LoginPresenter.login. With any other
        // login type, ExtInfoLoginPresenter.login receives this activity and the data.
        if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NONE) {
            LoginPresenter loginPresenter = findPresenter(LoginPresenter.class);
            if (null != loginPresenter) {
                loginPresenter.login(type, data);
            }
        } else {
            findPresenter(ExtInfoLoginPresenter.class).login(this, data);
        }
    }


    private void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String message) {
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingAsync() {
        // Posting to the progress view's queue makes the visibility change run on the UI thread,
        // whichever thread the callback arrives on.
        progressView.post(this::hideProgress);
    }

    public void startWeChatLogin() {
        solutionHelper.login(this);
    }

    @Override
    public void showError(String message) {
        new ErrorDialog(this, message).display();
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void onLoginFailed() {
        hideLoadingAsync();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void trackLoginEvent(String errorPrefix) {
        TrackHelper.trackLoginPage(errorPrefix, getCurrentScheme(), getLastScheme());
    }

    public void startLogin(String type) {
    }

    @Override
    public void onFinishLogin() {
        hideLoadingAsync();
    }

    /** True once the screen is finishing or destroyed, so late login callbacks are dropped. */
    private boolean isPageInvalid() {
        return isFinishing() || isDestroyed();
    }
}
