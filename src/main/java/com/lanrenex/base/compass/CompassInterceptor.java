package com.lanrenex.base.compass;

import androidx.annotation.NonNull;

/**
 * Returning false passes the request on to the next interceptor.
 */
public abstract class CompassInterceptor {
    /**
     * 拦截器 按照优先级从高到低 由导航注册决定。拦截返回 true
     * @param request request
     * @return 拦截返回true
     */
    protected abstract boolean intercept(@NonNull CompassRequest request);
}
