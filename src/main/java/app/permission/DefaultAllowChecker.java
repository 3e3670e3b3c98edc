/*
 * Reports permission as allowed by always returning 0.
 */
package app.permission;

import android.content.Context;

/**
 * 默认检测结果：返回允许
 */
public class DefaultAllowChecker implements PermissionChecker2 {


    @Override
    public int check(Context application) {
        return 0;
    }
}
