/*
 * Hands out a new RoomDatabaseProvider on each call, so each caller gets its own single-entry
 * cache over the shared database cache.
 */
package com.lanrenex.datasource.repository.db.room;

import com.lanrenex.datasource.repository.DaoProvider;
import com.lanrenex.datasource.repository.DatabaseProvider;

public class RoomProviderFactory implements DatabaseProvider {

    /**
     * @return a instance of Dao provider
     */
    @Override
    public DaoProvider getDatabase() {
        return new RoomDatabaseProvider();
    }
}
