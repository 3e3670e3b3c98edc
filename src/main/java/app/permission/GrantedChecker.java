/*
 * Reports permission as granted by always returning 0.
 */
package app.permission;

import android.content.Context;

/**
 * 有权限检测结果：永远返回允许
 */
public class GrantedChecker implements PermissionChecker2 {

    @Override
    public int check(Context application) {
        return 0;
    }
}
