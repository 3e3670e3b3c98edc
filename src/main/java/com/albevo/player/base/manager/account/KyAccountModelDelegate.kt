/*
 * Wraps an AccountInfo implementation and forwards every interface call to it unchanged, while
 * holding a few extra values (invite code, redirect URI, musical note balance fields, sign-in
 * flag) in memory on the delegate itself. The wrapped object defaults to
 * AccountInfoImpl.getInstance(), so delegates built without an argument all share one backing
 * account. None of the forwarding methods read or write the extra fields. clearSession is the one
 * call that touches both sides: it resets the local fields first and then clears the backing
 * account.
 */
package com.albevo.player.base.manager.account

import app.media2.KeyValuePair
import app.media2.MediaInfo
import com.albevo.player.accountmodel.AccountInfo
import com.albevo.player.accountmodel.AccountInfoImpl

/**
 * Open and with a protected backing property so subclasses can build on the forwarding and reach
 * the wrapped account directly.
 */
open class KyAccountModelDelegate(
    protected val kyAccountModelManager: AccountInfoImpl = AccountInfoImpl.getInstance()
) : AccountInfo {
    /**
     * These fields live only on this instance and are never passed to the backing account, so they
     * last until clearSession runs or the delegate is replaced.
     */
    var inviteCode: String? = null

    var redirectUri: String? = null

    /**
     * Kept apart from the Int musicalNoteBalance; nothing here keeps the text and numeric balance
     * in step.
     */
    var musicalNoteBalanceStr: String? = null

    var isSignToday = false

    var musicalNoteBalance = 0

    var musicalNoteGiftMinSpend = 0

    /**
     * Local values go back to null, false or 0 before the backing account is cleared, so a caller
     * never sees new session data next to stale local values.
     */
    override fun clearSession() {
        inviteCode = null
        redirectUri = null
        musicalNoteBalanceStr = null
        isSignToday = false
        musicalNoteBalance = 0
        musicalNoteGiftMinSpend = 0
        kyAccountModelManager.clearSession()
    }

    override fun getUserId(): String? {
        return kyAccountModelManager.getUserId()
    }

    override fun setPhone(phone: String?) {
        kyAccountModelManager.setPhone(phone)
    }

    override fun getAvatar(): String? {
        return kyAccountModelManager.getAvatar()
    }

    override fun getRegisterTime(): Long {
        return kyAccountModelManager.getRegisterTime()
    }

    override fun getNickname(): String? {
        return kyAccountModelManager.getNickname()
    }

    override fun getAge(): Int {
        return kyAccountModelManager.getAge()
    }

    override fun getCity(): String? {
        return kyAccountModelManager.getCity()
    }

    override fun isVerified(): Boolean {
        return kyAccountModelManager.isVerified()
    }

    /**
     * setSession stores the session on the backing account; loadSession and the getters below read
     * whatever that object holds.
     */
    override fun setSession(session: MediaInfo) {
        kyAccountModelManager.setSession(session)
    }

    override fun loadSession() {
        kyAccountModelManager.loadSession()
    }

    override fun setNickname(nickname: String?) {
        kyAccountModelManager.setNickname(nickname)
    }

    override fun getPhone(): String? {
        return kyAccountModelManager.getPhone()
    }

    override fun setAge(age: Int) {
        kyAccountModelManager.setAge(age)
    }

    override fun getThirdPartyId(): String? {
        return kyAccountModelManager.getThirdPartyId()
    }

    override fun getBirthday(): String? {
        return kyAccountModelManager.getBirthday()
    }

    override fun setCity(city: String?) {
        kyAccountModelManager.setCity(city)
    }

    override fun getGender(): String? {
        return kyAccountModelManager.getGender()
    }

    override fun getLoginType(): Int {
        return kyAccountModelManager.getLoginType()
    }

    override fun setAvatar(avatar: String?) {
        kyAccountModelManager.setAvatar(avatar)
    }

    override fun setGender(gender: String?) {
        kyAccountModelManager.setGender(gender)
    }

    override fun getAccessToken(): String? {
        return kyAccountModelManager.getAccessToken()
    }

    override fun getRefreshToken(): String? {
        return kyAccountModelManager.getRefreshToken()
    }

    /**
     * All three values are passed through together; any null handling is left to the backing
     * account.
     */
    override fun updateAccount(userId: String?, accessToken: String?, refreshToken: String?) {
        kyAccountModelManager.updateAccount(userId, accessToken, refreshToken)
    }

    override fun setThirdPartyAccount(id: String?, token: String?) {
        kyAccountModelManager.setThirdPartyAccount(id, token)
    }

    override fun setThirdPartySession(value: KeyValuePair) {
        kyAccountModelManager.setThirdPartySession(value)
    }

    override fun loadThirdPartySession() {
        kyAccountModelManager.loadThirdPartySession()
    }

    override fun getThirdPartyToken(): String? {
        return kyAccountModelManager.getThirdPartyToken()
    }
}
