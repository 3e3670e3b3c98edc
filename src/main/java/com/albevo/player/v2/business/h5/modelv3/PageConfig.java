package com.albevo.player.v2.business.h5.modelv3;

/**
 * The task page's configuration (withdrawal info) the H5 provider returns.
 * No caller reads a member of it yet; members come with the provider methods that fill it.
 */
public class PageConfig {

    public static PageConfig fromEntity(Object entity) {
        if (entity == null) {
            return null;
        }
        return new PageConfig();
    }
}
