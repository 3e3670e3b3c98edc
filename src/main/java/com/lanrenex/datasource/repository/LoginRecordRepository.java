/*
 * Reads and clears the stored account record through the KyRoom holder that DaoProvider.createDao
 * returns for AccountDao. Both methods put the holder lookup and the query inside one try, so a
 * failure in setup or in the query itself reaches the caller as DataAccessException.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.mine.login.repository.dao.AccountDao;
import com.albevo.player.v3.datasource.db.config.KyRoom;
import model.AccountEntity;

public class LoginRecordRepository extends BaseRepository {

    public LoginRecordRepository() {
        super.initRefs();
    }

    public void clearLoginRecords() {
        DaoProvider dbProvider = getDatabase();
        KyRoom loginRecordDao;
        try {
            // The holder is requested anew on every call, and accountDao() on it gives the DAO
            // that runs the delete.
            loginRecordDao = dbProvider.createDao(AccountDao.class, KyRoom.class);
            loginRecordDao.accountDao().deleteAll();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public AccountEntity getLoginRecord() {
        DaoProvider dbProvider = getDatabase();
        KyRoom loginRecordDao;
        try {
            loginRecordDao = dbProvider.createDao(AccountDao.class, KyRoom.class);
            return loginRecordDao.accountDao().getAccount();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }
}
