/*
 * Loads the stored login config on a startup chain step and copies its fields into a MediaInfo,
 * which becomes the AccountManager session after the domain session is reset; with no config the
 * user fields are cleared instead. It then hands off to the next step. Unlike the other steps, it
 * returns false when it is last in the chain.
 */
package com.albevo.player.v2.ui.main.presenter.dispose;

import app.media2.MediaInfo;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.utils.StartupTracer;
import com.lanrenex.domain.DomainFacade;
import model.AccountEntity;

/**
 * 处理用户信息
 *
 */

public class AccountDispose implements Dispose {

    private final Dispose next;

    public AccountDispose(Dispose next) {
        this.next = next;
    }

    @Override
    public boolean dispose() {
        // A null entity means no saved login, which selects the reset branch below.
        AccountEntity accountEntity = DomainFacade.getInstance().getDomain().getAccountBusiness().getLoginConfig();
        if (accountEntity != null) {
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.setName(accountEntity.getUid());
            mediaInfo.setTitle(accountEntity.getAccessToken());
            mediaInfo.setUrl(accountEntity.getName());
            mediaInfo.setCover(accountEntity.getAvatar());
            mediaInfo.setAlbum(accountEntity.getCity());
            mediaInfo.setArtist(accountEntity.getGender());
            mediaInfo.setType(accountEntity.getAge());
            mediaInfo.setPath(accountEntity.getRefreshToken());
            mediaInfo.setDuration(accountEntity.getRegisterTime());
            mediaInfo.setDuration(accountEntity.getRegisterTime());
            mediaInfo.setExtra(accountEntity.getBirthday());
            mediaInfo.setSubtitle(accountEntity.getMobile());
            mediaInfo.setEnabled(false);

            // The domain session is reset before the new MediaInfo is set on AccountManager.
            DomainFacade.getInstance().getDomain().getAccountBusiness().resetSession();

            AccountManager.getInstance().setSession(mediaInfo);
        } else {
            AccountManager.getInstance().resetUserFields();
        }

        StartupTracer.logVerbose("get account step end");

        // The next step's result becomes this step's result, so the last step decides what the
        // whole chain returns.
        if (next != null) {
            return next.dispose();
        }

        return false;
    }
}
