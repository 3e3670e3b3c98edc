package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.repository.h5.data.GlobalRedPackage;

/**
 * The global red package of a page (also shown as the "global_red_package_window" popup).
 */
public class GlobalRedPackageModel {

    public static GlobalRedPackageModel fromEntity(GlobalRedPackage entity) {
        if (entity == null) {
            return null;
        }
        return new GlobalRedPackageModel();
    }
}
