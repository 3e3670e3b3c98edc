/*
 * Keeps a logId, and readLog looks it up with e_2.c, returning the found session's h() value or
 * null when the lookup returns null.
 */
package app.constants2;

import com.aliyun.vod.log.core.d_2;
import com.aliyun.vod.log.core.e_2;

/**
 * 日志会话读取器
 * 
 * <p>封装对 {@link e_2} 的调用。</p>
 *
 */
public class LogSessionReader {
    private String logId;
    
    public LogSessionReader(String logId) {
        this.logId = logId;
    }
    
    /**
     * 读取日志内容
     * 
     * @return 日志内容，如果找不到会话则返回 null
     */
    public String readLog() {
        d_2 session = e_2.c(logId);
        if (session != null) {
            return session.h();
        }
        return null;
    }
}
