package com.albevo.player.base.manager.account

import app.media2.KeyValuePair
import app.media2.MediaInfo
import com.albevo.player.accountmodel.AccountInfo
import com.albevo.player.accountmodel.AccountInfoImpl

/**
 * Forwards every AccountInfo call to kyAccountModelManager. The six fields below are held only in
 * this object, in memory, and are never passed to the manager.
 */
open class KyAccountModelDelegate(
    protected val kyAccountModelManager: AccountInfoImpl = AccountInfoImpl.getInstance()
) : AccountInfo {
    /**
     * These fields can only be reset by clearSession, so any new field must also be reset there or
     * it will outlive a logout.
     */
    var inviteCode: String? = null

    var redirectUri: String? = null

    var musicalNoteBalanceStr: String? = null

    var isSignToday = false

    var musicalNoteBalance = 0

    var musicalNoteGiftMinSpend = 0

    /**
     * Local fields go back to their initial values (null, false, 0) before the manager's session
     * is cleared, so no balance, invite code or sign-in flag survives into the next account.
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

    override fun getExpireTime(): Long {
        return kyAccountModelManager.getExpireTime()
    }

    override fun getNickname(): String? {
        return kyAccountModelManager.getNickname()
    }

    override fun getGender(): Int {
        return kyAccountModelManager.getGender()
    }

    override fun getSecret(): String? {
        return kyAccountModelManager.getSecret()
    }

    override fun isVerified(): Boolean {
        return kyAccountModelManager.isVerified()
    }

    /**
     * The session is passed through unchanged. Storing it and reading it back are up to the
     * manager.
     */
    override fun setSession(session: MediaInfo) {
        kyAccountModelManager.setSession(session)
    }

    override fun loadSession() {
        kyAccountModelManager.loadSession()
    }

    override fun setEmail(email: String?) {
        kyAccountModelManager.setEmail(email)
    }

    override fun getRegion(): String? {
        return kyAccountModelManager.getRegion()
    }

    override fun getCountry(): String? {
        return kyAccountModelManager.getCountry()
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

    override fun setAddress(address: String?) {
        kyAccountModelManager.setAddress(address)
    }

    override fun getSignature(): String? {
        return kyAccountModelManager.getSignature()
    }

    override fun getLoginType(): Int {
        return kyAccountModelManager.getLoginType()
    }

    override fun setBio(bio: String?) {
        kyAccountModelManager.setBio(bio)
    }

    override fun setCity(city: String?) {
        kyAccountModelManager.setCity(city)
    }

    override fun getRefreshToken(): String? {
        return kyAccountModelManager.getRefreshToken()
    }

    override fun updateAccount(userId: String?, nickName: String?, avatar: String?) {
        kyAccountModelManager.updateAccount(userId, nickName, avatar)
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
