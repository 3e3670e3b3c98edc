package com.cmcm.cmgame.router;

import android.content.Context;
import android.net.Uri;

/**
 * 不同业务的处理接口。
 */
public interface UriHandler {
    /**
     * 判断是否能处理指定的地址。
     *
     * @param uri 地址。
     * @return 是否能处理该地址。
     */
    public boolean canHandle(Uri uri);

    /**
     * 处理对应的传送门地址。
     *
     * @param context 拉起新界面时的引用。
     * @param uri 传送门地址。
     */
    public void handle(Context context, Uri uri);
}
