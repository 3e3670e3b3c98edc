/*
 * Room queries on the account table: clear it, or read one row.
 */
package com.albevo.player.mine.login.repository.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.albevo.player.v3.datasource.db.config.KyRoom;
import com.lanrenex.datasource.repository.db.configuration.DatabaseBinding;

import model.AccountEntity;

@Dao
@DatabaseBinding(KyRoom.class)
public interface AccountDao {

    @Query("delete from account")
    void deleteAll();

    /**
     * Returns null on an empty table; limit 1 with no order by picks an arbitrary row when there
     * are several.
     */
    @Query("select * from account limit 1")
    AccountEntity getAccount();
}
