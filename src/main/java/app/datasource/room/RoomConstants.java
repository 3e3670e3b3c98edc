/*
 * These are compile-time constants, so callers inline their values and must be recompiled whenever
 * a value changes.
 */
package app.datasource.room;

/**
 * Description:
 * <h3>Constant</h3>
 * <p>常量参数</p>
 */
public final class RoomConstants {
    public static final String ROOM_FACTORY_TAG = "com.lanrenex.datasource.repository.db.room.factory";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
