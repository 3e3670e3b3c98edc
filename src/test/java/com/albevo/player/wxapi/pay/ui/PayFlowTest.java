package com.albevo.player.wxapi.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.albevo.fm.R;
import com.albevo.fm.wxapi.WXPayEntryActivity;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.host.AppHost;
import com.albevo.player.wxapi.pay.WxPayManager;
import com.albevo.player.mine.login.PhoneLogin;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.web.WebActivity;
import com.albevo.player.web.WebBridge;
import com.albevo.player.web.WebBridgeTest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * A purchase started from a web page: the page opens the app's pay dialog, the order goes to WeChat,
 * WeChat answers that the user cancelled, and the app and the page see it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayFlowTest {
    private static final String ORDER = "albevo://pay?oderId=T100&title=VIP&event=vipPay&source=vip&resultPage=1";
    private static final String PAGE = "<html><body><script>"
            + "window.bridge.onPayResult = function (event, code, message) { document.body.innerText = code; };"
            + "window.bridge.openPage('" + ORDER + "');"
            + "</script></body></html>";

    @Rule
    public final AppHost.Host host = new AppHost.Host();

    private WebActivity page;

    @Before
    public void setUp() throws Exception {
        logOut();
        PortalActivity main = AppHost.start(Duration.ofSeconds(60));
        // The pay route wants a logged-in user.
        dropOpenedPages();
        PhoneLogin.logIn(main, host.backend(), "13800138100");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        page = WebBridgeTest.openPage(main, PAGE);
    }

    /**
     * Before the app starts: clears a login that the app keeps in memory between the test classes
     * of one JVM, whose tokens a new stand-in does not know.
     */
    public static void logOut() {
        if (AccountManager.getInstance2().getLoginType() == 1) {
            AccountManager.getInstance2().clearAccount(false);
            AppHost.runUntil(() -> AccountManager.getInstance2().getLoginType() != 1, Duration.ofSeconds(5));
        }
    }

    /** Pages the app asked for on its own before the user's steps (a login page for an old token). */
    public static void dropOpenedPages() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Opens the order from the page, waits for the pay dialog with the stand-in's channels and pays. */
    private DialogFragment pay(WebBridge bridge, String order) {
        bridge.openPage(order);
        return payInDialog();
    }

    /** Waits for the pay dialog with the stand-in's channels and pays. */
    private DialogFragment payInDialog() {
        DialogFragment[] shown = new DialogFragment[1];
        assertTrue("the pay dialog shows the stand-in's pay channels", AppHost.runUntil(() -> {
            shown[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("PaySelectDialog");
            return shown[0] != null && shown[0].getView() != null
                    && shown[0].getView().findViewById(R.id.llAliSelect).isShown();
        }, Duration.ofSeconds(10)));

        // WeChat Pay is chosen at first; the user pays.
        shown[0].getView().findViewById(R.id.bottomNext).performClick();
        // the dialog takes WeChat's answer once the server's payment (asked on a worker) is back
        AppHost.runUntil(() -> WxPayManager.getInstance().getPayResultListener() == shown[0], Duration.ofSeconds(20));
        AppHost.runUntil(() -> false, Duration.ofSeconds(2));
        return shown[0];
    }

    /** WeChat answers as it does after a payment: a pay response to the app's entry. */
    private static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "prepay-T100";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertNotNull(answer);
        // WeChat marks its answers with the open-API token.
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertTrue("the entry closes on the answer", entry.isFinishing());
    }

    @Test
    public void weChatPaymentCancelledEndsUnpaid() {
        WebBridge bridge = WebBridgeTest.bridge(page);
        DialogFragment[] shown = {pay(bridge, ORDER)};
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        Application app = RuntimeEnvironment.getApplication();

        String cancelled = app.getString(R.string.wechat_pay_cancel);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the app shows the result", result);
        assertEquals(cancelled, ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        assertTrue("the pay dialog closes", AppHost.runUntil(() -> !shown[0].isAdded(), Duration.ofSeconds(2)));
        assertEquals("the page hears: not paid (400)",
                "javascript:window.bridge.onPayResult instanceof Function && window.bridge.onPayResult('vipPay','400','"
                        + cancelled + "','T100','vip')",
                shadowOf(WebBridgeTest.webView(page)).getLastLoadedUrl());
        assertTrue("nothing unlocks: " + bridge.getUserInfo(), bridge.getUserInfo().contains("\"vipEntrance\":\"0\""));
    }

    /**
     * An order with no result dialog lands on the result screen; WeChat says paid, but the screen
     * shows the server's state of the order, which the stand-in keeps unpaid.
     */
    @Test
    public void resultScreenShowsTheServersUnpaidOrder() {
        WebBridge bridge = WebBridgeTest.bridge(page);
        pay(bridge, ORDER.replace("&resultPage=1", ""));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("T100", resultScreenShowsUnpaid());
        assertTrue("nothing unlocks: " + bridge.getUserInfo(), bridge.getUserInfo().contains("\"vipEntrance\":\"0\""));
    }

    /**
     * The app's VIP window shows the server's offer; buying it creates a member order, paid in the
     * pay dialog; WeChat answers cancelled and the result screen shows the order unpaid.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void vipWindowOrdersTheOfferAndEndsUnpaid() throws Exception {
        WebBridge bridge = WebBridgeTest.bridge(page);
        bridge.openPage("albevo://payVipWindow?vipFrom=myWelfare");
        Dialog[] vip = new Dialog[1];
        assertTrue("the VIP window shows", AppHost.runUntil(() -> {
            vip[0] = AppHost.shownDialog(d -> d.findViewById(R.id.tvVipTitle) != null);
            return vip[0] != null;
        }, Duration.ofSeconds(30)));
        assertEquals("VIP for a month", ((TextView) vip[0].findViewById(R.id.tvVipTitle)).getText().toString());
        assertEquals("15.00", ((TextView) vip[0].findViewById(R.id.tvVipPrice)).getText().toString());
        View window = vip[0].getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        new File("target/h8").mkdirs();
        try (OutputStream out = new FileOutputStream("target/h8/vip-window.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        vip[0].findViewById(R.id.tvVipBuy).performClick();
        payInDialog();
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue("the order is the stand-in's member order", Long.parseLong(resultScreenShowsUnpaid()) > 100000);
        assertTrue("nothing unlocks: " + bridge.getUserInfo(), bridge.getUserInfo().contains("\"vipEntrance\":\"0\""));
    }

    /** Waits for the result screen, shows it and checks it reads the server's unpaid state; returns its order id. */
    private static String resultScreenShowsUnpaid() {
        Intent[] opened = new Intent[1];
        assertTrue("the result screen opens", AppHost.runUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && PayResultActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        }, Duration.ofSeconds(5)));
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, opened[0]).setup().get();
        TextView status = result.findViewById(R.id.tvPayStatus);
        String unpaid = result.getString(R.string.pay_result_unpaid);
        assertTrue("the server's state shows: " + status.getText(),
                AppHost.runUntil(() -> unpaid.contentEquals(status.getText()), Duration.ofSeconds(10)));
        assertEquals("its way back has a word", result.getString(R.string.close_button_text), PhoneLogin.textOf(result, R.id.tvPayReturn));
        return opened[0].getStringExtra("oderId");
    }
}
