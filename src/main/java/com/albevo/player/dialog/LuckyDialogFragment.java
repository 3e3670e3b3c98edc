/*
 * Shows a frameless, non-cancelable dialog whose title, description, footer and target URL come
 * from the arguments bundle that newInstance writes and initViews reads back. The close view
 * records a click event and dismisses. The red packet view first runs an anonymity check and
 * records a click event; it then stops, sends the user to login, or routes to the web page for the
 * stored url and dismisses once that route succeeds. Callers may set a LoginCallback, told only of
 * a successful login, and a DismissListener, run after every dismissal. Tracking goes through
 * trackElement.
 */
package com.albevo.player.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.ui.core.BaseDialogFragment3;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.uicore.BaseRouterActivity;
import com.albevo.player.track.SensorsTracker;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.compass.RouteCallback;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import account.login.LoginRouter;
import util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyDialogFragment extends BaseDialogFragment3 {

    /**
     * Also returned by getPageName as this dialog's page name.
     */
    public static final String TAG = "LuckyFragment";
    /**
     * Argument keys shared by newInstance, which writes them, and initViews, which reads them
     * back.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_FOOTER = "footer";
    private static final String KEY_URL = "url";


    private View rootView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView footerView;
    private View closeView;
    private View redPackageView;

    /**
     * Null until setLoginCallback is called; it is notified only when the login screen opened from
     * the red packet click returns RESULT_OK.
     */
    private LoginCallback loginCallback;
    /**
     * Copied from the arguments in initViews; when null or empty, a red packet click that passes
     * the login checks does nothing further.
     */
    private String url;
    private DismissListener dismissListener;

    /**
     * Sends one element-click event. The page title and element name are always included, and the
     * current and last scheme are added only when the host activity is a BaseRouterActivity. A
     * JSONException is printed, and the event is still sent with whatever fields were put before
     * it.
     */
    private void trackElement(String elementName) {
        JSONObject object = new JSONObject();
        try {
            if (getActivity() instanceof BaseRouterActivity) {
                BaseRouterActivity routerActivity = (BaseRouterActivity) getActivity();
                object.put("$current_url", routerActivity.getCurrentScheme());
                object.put("referrer", routerActivity.getLastScheme());
            }
            object.put("page_title", getString(R.string.track_home_page_title));
            object.put("element_name", elementName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.trackElementClick(object);
    }

    private void onCloseClick(View view) {
        trackElement(getString(R.string.track_element_newcomer_red_packet_close));
        dismissAllowingStateLoss();
    }

    /**
     * Any value may be null: null texts leave the views empty and a null url disables the web
     * route. Keeping the values in the arguments bundle lets a recreated fragment rebuild the same
     * content.
     */
    public static LuckyDialogFragment newInstance(String title, String descrition, String footer, String url) {
        LuckyDialogFragment fragment = new LuckyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_DESCRIPTION, descrition);
        bundle.putString(KEY_FOOTER, footer);
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the dialog is not cancelable, back presses and outside touches do not close it;
        // it closes through the close view, a successful web route, or a caller dismissing it.
        setStyle(STYLE_NO_FRAME, R.style.AudioDialog);
        setCancelable(false);
    }

    /**
     * rootView must be assigned before initViews runs, because initViews looks up every child view
     * through it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lucky, container, false);
        initViews();
        return rootView;
    }

    /**
     * The listener runs after the base dismissal handling, whatever path caused the dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Assumes the layout contains all five ids; a missing one leaves its view null, and the later
     * setText or setOnClickListener call on it throws.
     */
    protected void initViews() {
        titleView = rootView.findViewById(R.id.v_title);
        descriptionView = rootView.findViewById(R.id.tvDescription);
        footerView = rootView.findViewById(R.id.v_footer);
        closeView = rootView.findViewById(R.id.v_close);
        redPackageView = rootView.findViewById(R.id.redPackage);

        // Without arguments the text views keep their layout defaults and url stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            titleView.setText(bundle.getString(KEY_TITLE));
            descriptionView.setText(bundle.getString(KEY_DESCRIPTION));
            footerView.setText(bundle.getString(KEY_FOOTER));
            url = bundle.getString(KEY_URL);
        }
        closeView.setOnClickListener(this::onCloseClick);
        redPackageView.setOnClickListener(new DebouncedClickListener() {
            // Receives the result for request code 10015; any other result code, or a missing
            // callback, is ignored.
            private void onLoginResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && loginCallback != null) {
                    loginCallback.onLoginSuccess();
                }
            }


            @Override
            protected void onIntervalClick() {
                // In anonymity mode the click only posts an event and stops before tracking or any
                // login check.
                if (AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().post("click_when_anonymity", true);
                    return;
                }
                // Recorded before the login checks, so it is sent even when the click then ends at
                // login or does nothing.
                trackElement(getString(R.string.track_element_newcomer_red_packet_open));
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // A TYPE_NORMAL login type ends the click here.
                if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL) {
                    return;
                }
                // login type 2 with a tourist model that does not allow it still needs a login
                boolean touristBlocked = AccountManager.getInstance2().getLoginType() == LoginType.TYPE_THIRD_PARTY
                        && MiscConfigManager.getInstance().getTouristModel() != null
                        && !MiscConfigManager.getInstance().getTouristModel().isAllowed();
                // TYPE_NONE, or a third-party login whose tourist model exists and is not allowed,
                // goes to login. A third-party login with no tourist model, or with an allowed
                // one, falls through to the web route.
                if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NONE || touristBlocked) {
                    LoginRouter.openLogin(activity, 10015, this::onLoginResult);
                    return;
                }
                // The web page gets the url and a false login_change_refresh flag. The dialog
                // dismisses only when the route succeeds; a failure leaves it open.
                if (StringUtils.isNotEmpty(url)) {
                    new RouteBuilder(activity, "/web")
                            .withString("url", url)
                            .withBoolean("login_change_refresh", false)
                            .withCallback(new RouteCallback() {
                                @Override
                                public void onSuccess(@NonNull CompassRequest needle) {
                                    dismissAllowingStateLoss();
                                }

                                @Override
                                public void onFailure(@NonNull CompassRequest needle, int code) {

                                }
                            })
                            .navigate();
                }
            }
        });

        // Show event, sent each time the view is created.
        trackElement(getString(R.string.track_element_newcomer_red_packet));
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }


    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface LoginCallback {
        void onLoginSuccess();
    }
}
