/*
 * Holds a single read-only integer field, zero by default and exposed only through its getter.
 */
package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * 用户属性接口返回
 *
 */
public class UserAttribute implements HttpMarker {

    private int userAttribute;

    public int getUserAttribute() {
        return userAttribute;
    }

    private static final long serialVersionUID = -5653397159565886547L;
}
