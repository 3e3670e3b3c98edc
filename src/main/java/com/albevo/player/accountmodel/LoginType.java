/*
 * Source-only annotation grouping the three codes that getLoginType returns.
 */
package com.albevo.player.accountmodel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoginType {
    int TYPE_NONE = 0;
    int TYPE_NORMAL = 1;
    int TYPE_THIRD_PARTY = 2;
}
