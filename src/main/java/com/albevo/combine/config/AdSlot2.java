/*
 * Immutable description of one ad slot built through AdSlot2.Builder, whose build() passes its
 * four fields to the private constructor in order.
 */
package com.albevo.combine.config;

public class AdSlot2 {

    private final String codeId;
    private final String posId;
    private final String extraId;
    private final String type;

    private AdSlot2(String codeId, String posId, String extraId, String type) {
        this.codeId = codeId;
        this.posId = posId;
        this.extraId = extraId;
        this.type = type;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getExtraId() {
        return extraId;
    }

    public String getPosId() {
        return posId;
    }

    public String getType() {
        return type;
    }

    /**
     * Field names here differ from the slot's: setCodeId fills codeId, setPosId fills posId,
     * setExtraId fills extraId and setType fills type, through the constructor's argument order.
     * Values never set stay null.
     */
    public static class Builder {
        private String name;
        private String url;
        private String label;
        private String iconUrl;

        public AdSlot2 build() {
            return new AdSlot2(this.name, this.url, this.label, this.iconUrl);
        }

        public Builder setCodeId(String name) {
            this.name = name;
            return this;
        }

        public Builder setExtraId(String label) {
            this.label = label;
            return this;
        }

        public Builder setPosId(String url) {
            this.url = url;
            return this;
        }

        public Builder setType(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }
    }
}
