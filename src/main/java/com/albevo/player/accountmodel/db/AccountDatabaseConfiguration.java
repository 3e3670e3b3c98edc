package com.albevo.player.accountmodel.db;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.lanrenex.datasource.repository.db.configuration.ServerConfig;

import app.datasource.room.RoomConfig;

/**
 * Registers the account database under "kyAccountDB", the name AccountDao carries.
 */
public class AccountDatabaseConfiguration extends ServerConfig {

    public AccountDatabaseConfiguration(Context context) {
        super("kyAccountDB", new AccountRoomConfig(context));
    }

    private static class AccountRoomConfig extends RoomConfig {
        private final Context context;

        AccountRoomConfig(Context context) {
            this.context = context;
        }

        @Override
        public Context getScheme() {
            return context;
        }

        @Override
        public <T extends RoomDatabase> Class<T> getConfig() {
            return (Class<T>) (Class) KyAccountRoom.class;
        }

        @Override
        public Migration[] getUrl() {
            return null;
        }

        @Override
        public boolean getPort() {
            return false;
        }

        @Override
        public String name() {
            return "kyAccount.db";
        }

        @Override
        public int version() {
            return 1;
        }
    }
}
