/*
 * Sends a single-field profile update, either the nickname or the sign, as a one-entry map to the
 * profile service on the work pool. Each field has its own request, success and error handler.
 * Success echoes the submitted value back to the view. Failure passes the exception's localized
 * message, and both fields report errors through onNicknameError.
 */
package com.albevo.player.mine.login.presenter;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.HashMap;

import profile.FieldErrorView;

public class UpdateTextPresenter
        extends MvpPresenter {

    private FieldErrorView view;

    public UpdateTextPresenter(FieldErrorView view) {
        this.view = view;
    }

    /**
     * Sends only the nickname. On success the view's onNameError gets the submitted value; on
     * failure onNicknameError gets the message.
     */
    public void updateNickname(String nickname)
    {
        getWorkPool().task(() -> requestNickname(nickname))
                     .success(result -> onNicknameUpdated(nickname, result))
                     .error(e -> onNicknameError(e))
                     .apply();
    }

    private static Object requestNickname(String nickname)
    {
        // The map holds only this key, so the service receives no other profile field with the
        // update.
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickname", nickname);
        DomainFacade.getInstance().getFactory().getProfileService().updateProfileParams(map);
        // The null return carries nothing. Failure is signalled only by an exception from
        // updateProfileParams.
        return null;
    }

    private void onNicknameUpdated(
            String nickname,
            Object o)
    {
        // Echoes the string that was submitted, not a value returned by the server.
        this.view.onNameError(nickname);
    }

    private boolean onNicknameError(Throwable e)
    {
        this.view.onNicknameError(e.getLocalizedMessage());
        return false;
    }

    /**
     * Sends only the sign. On success onSignatureError gets the submitted value; on failure
     * onNicknameError gets the message.
     */
    public void updateSign(String sign)
    {
        getWorkPool().task(() -> requestSign(sign))
                     .success(result -> onSignUpdated(sign, result))
                     .error(e -> onSignError(e))
                     .apply();
    }

    private static Object requestSign(String sign)
    {
        HashMap<String, Object> map = new HashMap<>();
        // Same single-key request as the nickname path, with the key "sign".
        map.put("sign", sign);
        DomainFacade.getInstance().getFactory().getProfileService().updateProfileParams(map);
        return null;
    }

    private void onSignUpdated(
            String sign,
            Object o)
    {
        // Echoes the submitted sign as sent; the result object from the task is ignored.
        this.view.onSignatureError(sign);
    }

    private boolean onSignError(Throwable e)
    {
        this.view.onNicknameError(e.getLocalizedMessage());
        return false;
    }

}
