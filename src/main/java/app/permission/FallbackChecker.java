/*
 * Reports the result as unknown by always returning 2.
 */
package app.permission;

import android.content.Context;

/**
 * 无权限检测结果：返回未知
 */
public class FallbackChecker implements PermissionChecker2 {

    @Override
    public int check(Context application) {
        return 2;
    }
}
