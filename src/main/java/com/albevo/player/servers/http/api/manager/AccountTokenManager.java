/*
 * Refreshes the stored login or visitor token on demand, using the same repository calls and
 * account updates that ApiResponseParser makes before retrying a call, but without checking the
 * login type first.
 */
package com.albevo.player.servers.http.api.manager;

import com.albevo.player.accountmodel.AccountInfoImpl;
import com.lanrenex.domain.DomainFacade;

import app.session.AuthTokens;
import app.session.VisitorToken;
import com.albevo.player.services.base.KyIdManager;

public class AccountTokenManager {
    // 刷新登录token
    public void refreshLoginToken() {
        // The uid and both tokens from the reply replace the stored ones in a single updateAccount
        // call.
        String refreshToken = AccountInfoImpl.getInstance().getRefreshToken();
        AuthTokens loginResult = DomainFacade.getInstance().getRepositories().getTokenRepository().refreshAuthToken(refreshToken);
        AccountInfoImpl.getInstance().updateAccount(loginResult.getUid(), loginResult.getAccessToken(), loginResult.getRefreshToken());
    }

    // 刷新游客token
    public void refreshTouristToken() {
        VisitorToken visitorToken = DomainFacade.getInstance().getRepositories().getTokenRepository().fetchTouristInfo(KyIdManager.getInstance().getKyId());
        AccountInfoImpl.getInstance().setThirdPartyAccount(visitorToken.getUid(), visitorToken.getVisitorToken());
    }

    public static AccountTokenManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class creates the single instance on the first getInstance call, with thread
     * safety coming from JVM class initialisation.
     */
    private static class InstanceHolder {
        private static final AccountTokenManager INSTANCE = new AccountTokenManager();

        static AccountTokenManager getInstance() {
            return INSTANCE;
        }
    }
}
