/*
 * Singleton account facade built on KyAccountModelDelegate. Account removal and login clearing
 * each run as worker-pool tasks. When either succeeds, finishLogout tells listeners the session
 * ended, disconnects the service connector and posts logout events. Listeners are kept in add
 * order without duplicates and are notified in reverse from an array copy, and each notification
 * raises accountVersion. The profile setters hand the inherited setter to a worker task, and
 * toUserInfoMap flattens the current account into strings.
 */
package com.albevo.player.base.manager.account;

import util.StringUtils;

import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.servers.http.api.cache.HttpCacheManager;
import com.albevo.player.servers.http.api.manager.AccountTokenManager;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.services.connector.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountManager extends KyAccountModelDelegate {

    /**
     * Keeps listeners in the order they were added; the contains check in addAccountListener keeps
     * each one at most once.
     */
    private final List<AccountListener> accountListeners = new ArrayList<>();
    /**
     * Declared volatile so that getAccountVersion, called on another thread, reads the most recent
     * count written.
     */
    private volatile int accountVersion;

    private AccountManager() {
    }

    /**
     * 结束注销， 完结注销后操作
     *
     * @param isDestroy     传给 notifySessionEnd
     * @param needJumpLogin 是否打开登录页
     */
    private void finishLogout(boolean isDestroy, boolean needJumpLogin) {
        // Listeners hear of the session end before the connector disconnects and before the events
        // are posted. isDestroy is true after an account removal and false after clearAccount.
        getInstance().notifySessionEnd(isDestroy);
        ServiceLocator.getConnector().disconnect();
        LiveMirror.getInstance().post("user_logout", true);
        if (needJumpLogin) {
            LiveMirror.getInstance().post("open_user_login", true);
        }

    }

    /**
     * Runs on the worker pool: removes the account on the server (/passport/UserLogOff). Returns
     * false, so no login page is opened afterwards.
     */
    private Boolean removeAccount() {
        // The id is read before the report is sent, and the report goes out even when no user is
        // logged in. With an empty id, the server call and the local clearing are both skipped.
        String userId = getUserId();
        DomainFacade.getInstance().getServices().getUser().reportLoginInfo("logout");
        if (StringUtils.isEmpty(userId)) {
            return false;
        }
        DomainFacade.getInstance().getServices().getUser().removeAccount(userId);
        // The local session and cache are cleared only after the server removal call returns
        // without throwing.
        clearSession();
        clearHttpCache();
        return false;
    }

    /**
     * Worker-pool body of clearAccount; it returns Void because the task needs a result type.
     * Example: clearAccount(true) with a non-empty user id logs out on the server, calls
     * clearSession, refreshes the tourist token, clears the cache, and drops the stored login
     * data. With an empty id, only the logout report is sent.
     */
    private Void clearLoginInfo(boolean isClearCache) {
        DomainFacade.getInstance().getServices().getUser().reportLoginInfo("logout");
        String userId = getUserId();
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        DomainFacade.getInstance().getServices().getUser().logout(userId);
        clearSession();
        clearHttpCache();
        if (isClearCache) {
            DomainFacade.getInstance().getServices().getUser().clearLoginData();
        }
        // The cache is cleared again after clearLoginData, so it is empty once that step has run
        // as well.
        HttpCacheManager.clear();
        return null;
    }

    private void clearHttpCache() {
        // The tourist token is refreshed before the cache is cleared. Both callers reach this
        // method only after they have found a non-empty user id.
        AccountTokenManager.getInstance().refreshTouristToken();
        HttpCacheManager.clear();
    }

    /**
     * 注销
     */
    public void logoutAsync() {
        // Only success ends in finishLogout; after a failure the user stays logged in.
        WorkPoolAgent.newTask()
                .<Boolean>submit(this::removeAccount)
                .onSuccess(this::onLogoutSuccess)
                .onError(this::onLogoutFailed)
                .apply();
    }

    /**
     * The Boolean returned by removeAccount decides whether the login page is opened; isDestroy is
     * true on this path.
     */
    private void onLogoutSuccess(Boolean needJumpLogin) {
        finishLogout(true, needJumpLogin);
    }

    /**
     * 注销账户
     *
     * @param e Throwable
     */
    private boolean onLogoutFailed(Throwable e) {
        // Leaves the listeners and accountVersion untouched; finishLogout is not called.
        return false;
    }

    /**
     * 清除登录信息
     *
     * @param clearCachedBD 是否清除掉所有缓存,包括bd
     */
    public void clearAccount(boolean clearCachedBD) {
        WorkPoolAgent.newTask()
                .<Void>submit(() -> clearLoginInfo(clearCachedBD))
                .onSuccess(this::onClearSuccess)
                .onError(this::onClearFailed)
                .apply();
    }

    /**
     * 清除登录账户成功
     *
     * @param aVoid Void
     */
    private void onClearSuccess(Void aVoid) {
        // isDestroy is false here, which tells listeners the session ended without a manual
        // logout; no login page is requested.
        finishLogout(false, false);
    }

    /**
     * 清除登录账户
     */
    private boolean onClearFailed(Throwable e) {
        // No listener is notified and finishLogout is skipped.
        return false;
    }

    /**
     * 登录状态监听
     */
    public void notifyLogin() {
        // The version is raised before any listener runs, so a listener that calls
        // getAccountVersion already sees the new value.
        accountVersion++;
        // The array snapshot lets a listener add or remove listeners inside its callback without
        // disturbing this loop.
        AccountListener[] listeners = getAccountListeners();
        // Walks from the end, so the listener added last is told first; notifyLogout and
        // notifySessionEnd use the same order.
        for (int i = listeners.length - 1; i >= 0; i--) {
            listeners[i].onLogin();
        }
    }

    /**
     * 手动登出状态监听
     */
    public void notifyLogout() {
        accountVersion++;
        AccountListener[] listeners = getAccountListeners();
        for (int i = listeners.length - 1; i >= 0; i--) {
            listeners[i].onLogout();
        }
    }

    /**
     * 如果为手动登出 isDestroy为 true
     *
     * @param isDestroy isDestroy
     */
    public void notifySessionEnd(boolean isDestroy) {
        accountVersion++;
        AccountListener[] listeners = getAccountListeners();
        for (int i = listeners.length - 1; i >= 0; i--) {
            listeners[i].onSessionEnd(isDestroy);
        }

    }

    public void addAccountListener(AccountListener accountListener) {
        // Null and a listener already present by equals are ignored, so adding the same listener
        // twice still gives one callback per event.
        if (accountListener != null && !accountListeners.contains(accountListener)) {
            accountListeners.add(accountListener);
        }
    }

    public void removeAccountListener(AccountListener accountListener) {
        if (accountListener != null) {
            // Removes the first equal entry; removing a listener that is not present does nothing.
            accountListeners.remove(accountListener);
        }
    }

    private AccountListener[] getAccountListeners() {
        return accountListeners.toArray(new AccountListener[0]);
    }

    public static AccountManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static AccountManager getInstance2() {
        return getInstance();
    }

    public String getUid() {
        return getUserId();
    }

    public String getAccountUid() {
        return getUid();
    }

    /**
     * Returns the delegate's login type, which this class compares against LoginType.TYPE_NORMAL,
     * TYPE_THIRD_PARTY and TYPE_NONE.
     */
    public int getLoginStatus() {
        return getLoginType();
    }

    /** Stores the tokens the web page hands over for the user uid. */
    public void saveTokens(String uid, String accessToken, String refreshToken) {
        updateAccount(uid, accessToken, refreshToken);
    }

    /** Grows by one on every login, logout and session end, so a page can tell the account changed. */
    public int getAccountVersion() {
        return accountVersion;
    }

    @Override
    public void setPhone(String mobile) {
        // The inherited setter runs inside a worker-pool task. superSetMobile exists so the lambda
        // can call super and return a Void for the task. The other profile setters below follow
        // the same pattern.
        WorkPoolAgent.newTask()
                .submit(() -> superSetMobile(mobile))
                .apply();
    }

    private Void superSetMobile(String phone) {
        super.setPhone(phone);
        return null;
    }

    @Override
    public void setNickname(String nickname) {
        WorkPoolAgent.newTask()
                .submit(() -> superSetNickname(nickname))
                .apply();
    }

    private Void superSetNickname(String nickname) {
        super.setNickname(nickname);
        return null;
    }

    @Override
    public void setAge(int age) {
        WorkPoolAgent.newTask()
                .submit(() -> superSetAge(age))
                .apply();
    }

    private Void superSetAge(int age) {
        super.setAge(age);
        return null;
    }

    @Override
    public void setCity(String city) {
        WorkPoolAgent.newTask()
                .submit(() -> superSetCity(city))
                .apply();
    }

    private Void superSetCity(String city) {
        super.setCity(city);
        return null;
    }

    @Override
    public void setAvatar(String avatarUrl) {
        WorkPoolAgent.newTask()
                .submit(() -> superSetAvatar(avatarUrl))
                .apply();
    }

    private Void superSetAvatar(String avatarUrl) {
        super.setAvatar(avatarUrl);
        return null;
    }

    @Override
    public void setGender(String gender) {
        WorkPoolAgent.newTask()
                .submit(() -> superSetGender(gender))
                .apply();
    }

    private Void superSetGender(String gender) {
        super.setGender(gender);
        return null;
    }

    public Map<String, String> toUserInfoMap() {
        Map<String, String> map = new HashMap<>(8);
        // The uid comes from the user id for a normal login and from the third-party id for a
        // third-party login; otherwise it is empty. For example, a third-party login with id "abc"
        // gives uid "abc".
        if (getInstance().getLoginType() == LoginType.TYPE_NORMAL) {
            map.put("uid", StringUtils.defaultIfEmpty(getUserId(), ""));
        } else if (getInstance().getLoginType() == LoginType.TYPE_THIRD_PARTY) {
            map.put("uid", StringUtils.defaultIfEmpty(getThirdPartyId(), ""));
        } else {
            map.put("uid", "");
        }

        // Each text value that is missing or empty is replaced by an empty string.
        map.put("nickname", StringUtils.defaultIfEmpty(getNickname(), ""));
        map.put("avatar", StringUtils.defaultIfEmpty(getAvatar(), ""));
        map.put("accessToken", StringUtils.defaultIfEmpty(getAccessToken(), ""));
        map.put("refreshToken", StringUtils.defaultIfEmpty(getRefreshToken(), ""));
        // The tourist_token entry holds the third-party token.
        map.put("tourist_token", StringUtils.defaultIfEmpty(getThirdPartyToken(), ""));
        // Age and register time are turned into text before the empty check, so these entries
        // always hold their string form.
        map.put("age", StringUtils.defaultIfEmpty(String.valueOf(getAge()), ""));
        map.put("gender", StringUtils.defaultIfEmpty(getGender(), ""));
        map.put("city", StringUtils.defaultIfEmpty(getCity(), ""));
        map.put("registerTime", StringUtils.defaultIfEmpty(String.valueOf(getRegisterTime()), ""));
        return map;
    }

    public void ensureTouristAccount() {
        // 如果非正常用户登录态，保底确认一下游客态
        if (getInstance().getLoginType() == LoginType.TYPE_NONE) {
            AccountTokenManager.getInstance().refreshTouristToken();
        }
    }

    public void resetUserFields() {
        // Reloads the regular session first, then the third-party session, through the delegate's
        // loaders.
        this.loadSession();
        this.loadThirdPartySession();
    }

    private static class InstanceHolder {
        /**
         * The JVM's class initialisation creates the instance once, on the first getInstance call.
         */
        private static final AccountManager instance = new AccountManager();

        static AccountManager getInstance() {
            return InstanceHolder.instance;
        }
    }
}
