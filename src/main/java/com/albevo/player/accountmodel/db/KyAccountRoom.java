package com.albevo.player.accountmodel.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.albevo.player.accountmodel.repository.AccountDao;

import user.db.UserAccount;
import user.db.UserVisitor;

/**
 * The account database ("kyAccount.db", see AccountDatabaseConfiguration): the signed-in account
 * and the visitor session.
 */
@Database(entities = {UserAccount.class, UserVisitor.class}, version = 1, exportSchema = false)
public abstract class KyAccountRoom extends RoomDatabase {

    public abstract AccountDao accountDao();
}
