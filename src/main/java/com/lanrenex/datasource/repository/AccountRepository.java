/*
 * Forwards each account operation to the account DAO. Every method takes the provider from
 * getDatabase and asks it for a KyAccountRoom with createDao(AccountDao.class,
 * KyAccountRoom.class). It then calls exactly one method on accountDao() and returns that method's
 * result, if it has one. No fields are kept, and the DAO is requested again on each call, so the
 * methods can run in any order. Any Throwable raised while creating the DAO or running its method
 * is rethrown as DataAccessException. A failure inside getDatabase itself is not wrapped, because
 * that call sits before the try.
 */
package com.lanrenex.datasource.repository;

import user.db.UserAccount;
import user.db.UserVisitor;
import com.albevo.player.accountmodel.db.KyAccountRoom;
import com.albevo.player.accountmodel.repository.AccountDao;

public class AccountRepository extends BaseRepository {

    public AccountRepository() {
        // initRefs comes from BaseRepository and runs once per instance, before any method here
        // can reach getDatabase.
        initRefs();
    }

    /**
     * Calls deleteAccount only; the visitor record is removed separately by clearAccountCache.
     */
    public void clearAccount() {
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            dao.accountDao()
                    .deleteAccount();
        } catch (Throwable throwable) {
            // Catching Throwable wraps Errors as well as exceptions, so every failure inside the
            // try reaches callers as DataAccessException.
            throw new DataAccessException(throwable);
        }
    }

    /**
     * Calls deleteVisitor, which leaves the account record to clearAccount.
     */
    public void clearAccountCache() {
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            dao.accountDao()
                    .deleteVisitor();
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
    }

    /**
     * The result of getAccount is returned as given; no null or empty check is made here.
     */
    public UserAccount getAccountInfo() {
        UserAccount accountDao;
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            accountDao = dao.accountDao()
                    .getAccount();
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return accountDao;
    }

    /**
     * Reads through getVisitor and returns a UserVisitor, the same type that saveAccountWallet
     * writes.
     */
    public UserVisitor getAccountWallet() {
        UserVisitor accountDao;
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            accountDao = dao.accountDao()
                    .getVisitor();
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return accountDao;
    }

    /**
     * Passes the whole UserAccount to insertAccount; how an existing record is handled is decided
     * by that DAO method, not here.
     */
    public void saveAccountInfo(UserAccount info) {
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            dao.accountDao()
                    .insertAccount(info);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
    }

    public void saveAccountWallet(UserVisitor visitor) {
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            dao.accountDao()
                    .insertVisitor(visitor);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
    }

    /**
     * Each put method below forwards userId and one value to a single DAO update method; this one
     * calls updateAge with the int.
     */
    public void putIntValue(String userId, int age) {
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            dao.accountDao()
                    .updateAge(userId, age);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
    }

    /**
     * Forwards the avatar argument to updateAvatar.
     */
    public void putStringValue(String userId, String avatar) {
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            dao.accountDao()
                    .updateAvatar(userId, avatar);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
    }

    /**
     * Forwards the city argument to updateCity.
     */
    public void putSecret(String userId, String city) {
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            dao.accountDao()
                    .updateCity(userId, city);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
    }

    /**
     * Forwards the gender argument to updateGender.
     */
    public void putToken(String userId, String gender) {
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            dao.accountDao()
                    .updateGender(userId, gender);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
    }

    /**
     * Forwards the mobile argument to updateMobile.
     */
    public void putCacheEntry(String userId, String mobile) {
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            dao.accountDao()
                    .updateMobile(userId, mobile);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
    }

    /**
     * Forwards the name argument to updateName.
     */
    public void putExtraValue(String userId, String name) {
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            dao.accountDao()
                    .updateName(userId, name);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
    }

    /**
     * Sends bearer and token together in one updateTokens call rather than in two separate
     * updates.
     */
    public void putAccountEntry(String userId, String bearer, String token) {
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            dao.accountDao()
                    .updateTokens(userId, bearer, token);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
    }

    /**
     * Passes deviceId, then androidId, to updateVisitorToken and returns the int it yields; it is
     * the only update here with a result.
     */
    public int countValue(String deviceId, String androidId) {
        DaoProvider repository = getDatabase();
        try {
            KyAccountRoom dao = repository.createDao(AccountDao.class, KyAccountRoom.class);
            return dao.accountDao()
                    .updateVisitorToken(deviceId, androidId);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
    }

}
