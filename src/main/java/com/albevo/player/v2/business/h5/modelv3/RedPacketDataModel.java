package com.albevo.player.v2.business.h5.modelv3;

import com.albevo.player.v2.repository.h5.data.RedPackageNewTask;

/**
 * The red packet data of the global task page, as the H5 provider returns it.
 * No caller reads a member of it yet; members come with the provider methods that fill it.
 */
public class RedPacketDataModel {

    public static RedPacketDataModel fromEntity(RedPackageNewTask entity) {
        if (entity == null) {
            return null;
        }
        return new RedPacketDataModel();
    }
}
