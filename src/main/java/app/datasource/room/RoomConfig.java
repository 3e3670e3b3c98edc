/*
 * An abstract source of Room setup that RoomDatabaseFactory reads: getScheme supplies the Context,
 * getConfig the database class, getUrl the migrations, and getPort whether main-thread queries are
 * allowed.
 */
package app.datasource.room;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.lanrenex.datasource.repository.db.configuration.ServerInfo;

/**
 * Description:
 * <h3>Configuration</h3>
 * <p>配置</p>
 */
public abstract class RoomConfig implements ServerInfo {

    public abstract Context getScheme();

    public abstract <T extends RoomDatabase> Class<T> getConfig();

    public abstract Migration[] getUrl();

    public abstract boolean getPort();
}
