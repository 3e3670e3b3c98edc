package app.permission;

import android.content.Context;

/**
 * 检测权限策略接口
 */
public interface PermissionChecker2 {

    /**
     * 权限检测
     *
     * @return 0代表允许，-1代表禁止，1代表其他状态，2代表未知或检测失败
     */
    int check(Context application);
}
