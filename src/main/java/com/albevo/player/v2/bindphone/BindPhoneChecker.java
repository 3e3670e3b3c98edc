package com.albevo.player.v2.bindphone;

import androidx.fragment.app.FragmentActivity;

import com.albevo.player.base.manager.account.AccountManager;

/**
 * Gates an action (publishing, commenting, recording) on a bound phone number: a logged-in user
 * without one gets the bind dialog, and the action runs once the bind has succeeded.
 */
public class BindPhoneChecker {

    private static final String TAG = "BindPhoneDialog";
    /** The status BindPhoneDialog reports for a successful bind. */
    private static final int STATUS_BOUND = 3;

    private final FragmentActivity activity;

    public BindPhoneChecker(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs once the phone is bound.
     */
    public interface Action {
        void postAction();
    }

    /**
     * What BindPhoneDialog reports: status 1 shown, 2 resumed, 3 bound, 4 bind failed, 5
     * destroyed, 8 closed, 10 code requested; onError gets the message of a failed request.
     */
    public interface BindPhoneCallback {
        void onStatus(int status);

        void onError(String message);
    }

    /**
     * True for a logged-in user (login type 1) whose phone is not bound.
     */
    public static boolean needBindPhone() {
        return AccountManager.getInstance().getLoginType() == 1 && !BindPhoneHelper.INSTANCE.isPhoneBound();
    }

    /**
     * Returns true when the caller may go on now. Otherwise the bind dialog is shown, false is
     * returned, and action runs after a successful bind.
     */
    public boolean check(Action action) {
        if (!needBindPhone()) {
            return true;
        }
        new BindPhoneDialog().showDialog(activity.getSupportFragmentManager(), TAG, new BindPhoneCallback() {
            @Override
            public void onStatus(int status) {
                if (status == STATUS_BOUND) {
                    BindPhoneHelper.INSTANCE.markBound();
                    action.postAction();
                }
            }

            @Override
            public void onError(String message) {
            }
        });
        return false;
    }

    /**
     * Runs action now when no bind is needed, else after the bind.
     */
    public void checkAndRun(Action action) {
        if (check(action)) {
            action.postAction();
        }
    }
}
