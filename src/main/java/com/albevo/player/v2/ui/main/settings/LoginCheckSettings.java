/*
 * Fills in a missing phone number for accounts with login type 1. scheduleAccountFetch checks the
 * stored phone. If it is blank or shorter than three characters, it posts fetchAccountName after
 * the delay. That method loads the mobile binding on a worker and saves its mobile into
 * AccountManager. Failures are dropped.
 */
package com.albevo.player.v2.ui.main.settings;

import android.app.Activity;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.login.business.model.MobileBinding;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

import util.StringUtils;

public class LoginCheckSettings extends BaseSetting {

    private final int delay;

    public LoginCheckSettings(Activity activity, int delay) {
        super(activity);
        this.delay = delay;
    }

    /**
     * Example: type 1 with phone "12" gives true, because it is shorter than 3; type 1 with
     * "12345" gives false; any type other than 1 gives false whatever the phone.
     */
    private boolean needsProfileCompletion() {
        int type = AccountManager.getInstance2().getLoginType();
        if (type != 1) {
            return false;
        }

        String region = AccountManager.getInstance2().getPhone();
        return
                StringUtils.isBlank(
                        region
                )
                        ||
                        region.length() < 3;
    }

    public void scheduleAccountFetch() {
        // The check runs when scheduling, not when the delayed task fires, so a phone set in
        // between still triggers the fetch.
        if (!needsProfileCompletion()) {
            return;
        }

        MainHandler.mainHandler.postDelayed(
                () -> fetchAccountName(),
                delay
        );
    }

    private static void saveAccountName(MobileBinding data) {
        String mobile = data.getMobile();

        // A null mobile leaves the stored phone as it was.
        if (mobile != null) {
            AccountManager.getInstance2().setPhone(mobile);
        }
    }

    private static void fetchAccountName() {
        WorkPoolAgent
                .getInstance()
                .submit(
                        () -> loadAccountInfo()
                )
                .onSuccess(
                        data -> saveAccountName(data)
                )
                .onError(
                        e -> onFetchError(e)
                )
                .apply();
    }

    private static MobileBinding loadAccountInfo() {
        return DomainFacade.getInstance().getApi().getAccountBusiness().getMobileBinding();
    }

    /**
     * Fetch errors are dropped; the phone stays as it was and the next scheduleAccountFetch call
     * tries again.
     */
    private static boolean onFetchError(Throwable ignore) {
        return false;
    }
}
