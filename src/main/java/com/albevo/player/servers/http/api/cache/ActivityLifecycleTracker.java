package com.albevo.player.servers.http.api.cache;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.lanrenex.datasource.repository.db.configuration.ServerConfig;

import app.datasource.room.RoomConfig;

/**
 * Registers the HTTP response cache database (NetCacheRoom) under "netCacheDB", the name
 * NetCacheDao carries.
 */
public class ActivityLifecycleTracker extends ServerConfig {

    public ActivityLifecycleTracker(Context context) {
        super("netCacheDB", new NetCacheRoomConfig(context));
    }

    private static class NetCacheRoomConfig extends RoomConfig {
        private final Context context;

        NetCacheRoomConfig(Context context) {
            this.context = context;
        }

        @Override
        public Context getScheme() {
            return context;
        }

        @Override
        public <T extends RoomDatabase> Class<T> getConfig() {
            return (Class<T>) (Class) NetCacheRoom.class;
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
            return "netCache.db";
        }

        @Override
        public int version() {
            return 1;
        }
    }
}
