/*
 * Supplies the Room settings that DatabaseManager wraps in NamedDbConfig: the stored Context, the
 * KyRoom database class, the file name "room.db", schema version 38 and KyRoom's migrations. Each
 * is returned through the RoomConfig getter it overrides.
 */
package com.albevo.player.v3.datasource.db.config;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.datasource.room.RoomConfig;

public class RoomDatabaseConfig extends RoomConfig {

    private final Context context;

    public RoomDatabaseConfig(Context context) {
        this.context = context;
    }

    @Override
    public Context getScheme() {
        return context;
    }

    @Override
    public <T extends RoomDatabase> Class<T> getConfig() {
        // The cast through the raw Class type lets the fixed KyRoom.class be returned as Class<T>
        // for whatever T the caller infers; the cast is unchecked.
        return (Class<T>) (Class) KyRoom.class;
    }

    @Override
    public String name() {
        return "room.db";
    }

    @Override
    public boolean getPort() {
        return false;
    }

    @Override
    public Migration[] getUrl() {
        return KyRoom.getMigrations();
    }

    @Override
    public int version() {
        return 38;
    }
}
