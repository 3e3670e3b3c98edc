/*
 * AccountManager fires these callbacks on login, on logout and when a session ends, notifying the
 * most recently added listener first.
 */
package com.albevo.player.base.manager.account;

public interface AccountListener {

    void onLogin();

    void onLogout();

    void onSessionEnd(boolean isLogout);
}
