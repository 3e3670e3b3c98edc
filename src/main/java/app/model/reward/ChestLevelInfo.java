/*
 * Holds one chest level as four plain ints: capacity, the cumulative value needed for the level,
 * the level number and a speed value. Each is read through a getter and is 0 when not supplied.
 */
package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class ChestLevelInfo implements HttpMarker {
    private static final long  serialVersionUID = 1345320040713567304L;

    private int                capacity;                            /* 宝箱上限 */
    private int                expCount;                            /* 升级所需的累计值 */
    private int                level;                               /* 宝箱等级 */
    private int                speed;

    public int getCapacity() {
        return capacity;
    }

    public int getExpCount() {
        return expCount;
    }

    public int getLevel() {
        return level;
    }

    public int getSpeed() {
        return speed;
    }
}
