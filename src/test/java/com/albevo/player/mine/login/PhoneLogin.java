package com.albevo.player.mine.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.host.AppHost;
import com.albevo.player.mine.login.ui.activity.VerCodeLoginActivity1;
import com.albevo.player.mine.song.songsheet.ui.fragment.SongSheetDetailBottomFragment;

import org.junit.Assert;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubs.server.StandInBackend;

/** The user's steps on the phone-login screens, taps by visible text and the song sheet page's actions, for the tests of the mine pages. */
public final class PhoneLogin {
    private PhoneLogin() {
    }

    /** Agrees, enters the phone number, asks for a code, enters the code the stand-in sent and logs in. */
    public static Activity logIn(Activity from, StandInBackend backend, String phone) {
        Activity codeScreen = askForCode(from, phone);
        enterCode(codeScreen, backend.lastSmsCode(phone));
        AppHost.runUntil(codeScreen::isFinishing, Duration.ofSeconds(15));
        return codeScreen;
    }

    /** Agrees, enters the phone number and asks for a code; the code screen that opens. */
    public static Activity askForCode(Activity from, String phone) {
        Activity phoneScreen = Robolectric.buildActivity(VerCodeLoginActivity1.class,
                VerCodeLoginActivity1.createIntent(from)).setup().get();
        ImageView agree = phoneScreen.findViewById(R.id.cb_agree).findViewById(R.id.icon);
        Assert.assertNotNull("the agree box shows", agree.getDrawable());
        agree.performClick();
        ((EditText) phoneScreen.findViewById(R.id.phone)).setText(phone);
        phoneScreen.findViewById(R.id.login).performClick();
        return next(phoneScreen);
    }

    /** Enters a code on the code screen and taps log in. */
    public static void enterCode(Activity codeScreen, String code) {
        ((EditText) ((ViewGroup) codeScreen.findViewById(R.id.phoneCode)).getChildAt(0)).setText(code);
        codeScreen.findViewById(R.id.login).performClick();
    }

    /** The activity that the given one starts next, created and resumed; fails if none starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        AppHost.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null, Duration.ofSeconds(30));
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the clickable view that holds the given text, as a finger on the text does. */
    public static boolean tapText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the sheet page's "more" control; its actions sheet, once shown. */
    public static SongSheetDetailBottomFragment songSheetActions(Activity page) {
        tapText(page.getWindow().getDecorView(), page.getString(R.string.new_detail_function_more));
        SongSheetDetailBottomFragment[] shown = new SongSheetDetailBottomFragment[1];
        AppHost.runUntil(() -> {
            for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SongSheetDetailBottomFragment && fragment.getView() != null && !fragment.isRemoving()) {
                    shown[0] = (SongSheetDetailBottomFragment) fragment;
                    return true;
                }
            }
            return false;
        }, Duration.ofSeconds(5));
        Assert.assertNotNull("the sheet's actions show", shown[0]);
        return shown[0];
    }

    /** The text of the view with the given id in the window, or "" when it isn't there. */
    public static String textOf(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : "";
    }
}
