/*
 * Builds a Room database from a ServerConfig whose info is a RoomConfig. It returns null for a
 * null config and for any other info type.
 */
package app.datasource.room;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lanrenex.datasource.repository.db.configuration.ServerConfig;
import com.lanrenex.datasource.repository.db.configuration.DbServerFactory;
import com.lanrenex.datasource.repository.db.configuration.ServerInfo;

public class RoomDatabaseFactory implements DbServerFactory<RoomDatabase> {

    @Override
    public RoomDatabase create(ServerConfig config) {
        if (config == null) {
            return null;
        }
        ServerInfo info = config.getInfo();
        if (!(info instanceof RoomConfig)) {
            return null;
        }
        RoomConfig rc = (RoomConfig) info;

        // The database name comes from the config's name(). getPort() true allows main-thread
        // queries, and migrations are added only when getUrl() returns a non-empty array.
        RoomDatabase.Builder builder = Room.databaseBuilder(rc.getScheme(), rc.getConfig(), rc.name());
        if (rc.getPort()) {
            builder.allowMainThreadQueries();
        }
        if (rc.getUrl() != null && rc.getUrl().length > 0) {
            builder.addMigrations(rc.getUrl());
        }
        return builder.build();
    }
}
