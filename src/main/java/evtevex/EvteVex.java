/*
 * Stores a per-date record: a date key, the count for that date, and the first and latest entry
 * times. Setters only assign values, so nothing here resets the count when the key changes.
 */
package evtevex;

public class EvteVex {

    //key 日期
    private String keyDate;
    //此日期内次数
    private int dateCount;
    //第一次进入的时间
    private long firstEnter;
    //最后一次进入的时间
    private long lastLookTime;

    public int getDateCount() {
        return dateCount;
    }

    public long getFirstEnter() {
        return firstEnter;
    }

    public String getKeyDate() {
        return keyDate;
    }

    public long getLastLookTime() {
        return lastLookTime;
    }

    public void setDateCount(int dateCount) {
        this.dateCount = dateCount;
    }

    public void setFirstEnter(long firstEnter) {
        this.firstEnter = firstEnter;
    }

    public void setKeyDate(String keyDate) {
        this.keyDate = keyDate;
    }

    public void setLastLookTime(long lastLookTime) {
        this.lastLookTime = lastLookTime;
    }
}
