/*
 * Holds an enabled flag and two business names copied from the repository entity of the same
 * simple name. fromEntity builds an instance field by field, and the getters and setters read and
 * write it after that.
 */
package com.albevo.player.v2.business.h5.model;

public class BusinessConfig {
    private boolean enable;

    private String businessName;

    private String overBusinessName;

    public String getBusinessName() {
        return businessName;
    }

    public String getOverBusinessName() {
        return overBusinessName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOverBusinessName(String overBusinessName) {
        this.overBusinessName = overBusinessName;
    }

    /**
     * Copies the entity's public fields enable, businessName and overBusinessName into a new
     * model. The entity must be non-null, because its fields are read directly.
     */
    public static BusinessConfig fromEntity(com.albevo.player.v2.repository.h5.data.BusinessConfig config) {
        BusinessConfig model = new BusinessConfig();
        model.setEnable(config.enable);
        model.setBusinessName(config.businessName);
        model.setOverBusinessName(config.overBusinessName);
        return model;
    }
}
