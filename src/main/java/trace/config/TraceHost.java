/*
 * Supplies the fixed base host used for trace reporting as a constant string.
 */
package trace.config;

/**
 * 服务器域名
 */
public class TraceHost {
    public static String getHost() {
        return "https://mdp-usertrace-cn.heytapmobi.com";
    }
}
