package com.albevo.player.v2.business.h5.modelv3;

import com.albevo.player.v2.business.h5.model.BannerModel;
import com.albevo.player.v2.utils.JsonUtils;

/**
 * The task page's configuration (withdrawal info) the H5 provider returns: the top banner of the
 * global task dialog and its piggy bank (null when the page has none).
 */
public class PageConfig {

    private BannerModel banner;
    private PiggyBankModel piggyBank;

    /** The answer comes untyped; its fields are read by name. */
    public static PageConfig fromEntity(Object entity) {
        if (entity == null) {
            return null;
        }
        PageConfig config = JsonUtils.parse(JsonUtils.toJson(entity), PageConfig.class);
        return config != null ? config : new PageConfig();
    }

    public BannerModel getBanner() {
        return banner;
    }

    public PiggyBankModel getPiggyBank() {
        return piggyBank;
    }
}
