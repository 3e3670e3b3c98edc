/*
 * Holds one immutable snapshot of ad setup: an app id, a debug flag, two free strings, a slot
 * description and a map from fixed platform keys to id pairs. AdConfig.Builder collects the values
 * through chained setters. build() passes the builder to the constructor, which copies each value
 * out through the builder's static getters. Every platform key is put into the map whether or not
 * its setter was called, so a lookup for an unset platform finds the key with a null value.
 * Changing the builder after build() does not affect configs already built.
 */
package com.albevo.combine.config;

import android.util.Pair;

import java.util.HashMap;

public class AdConfig {
    private final String appId;
    private String channel;
    private final boolean debug;
    private AdSlot2 slot;
    private final String extra;
    /**
     * Holds exactly fourteen entries once the constructor finishes. Keys are case-sensitive and
     * the last two are capitalized unlike the others, so a lookup must match that exact spelling.
     */
    private final HashMap<String, Pair<String, String>> platforms = new HashMap<>();

    public AdConfig(Builder builder) {
        appId = Builder.getAppId(builder);
        debug = Builder.isDebug(builder);
        channel = Builder.getChannel(builder);
        slot = Builder.getSlot(builder);
        extra = Builder.getExtra(builder);
        // Each put reads the builder field at construction time; a platform whose setter was never
        // called maps to null, not to an empty pair.
        platforms.put("ocean_engine", Builder.getOceanEngine(builder));
        platforms.put("gdt", Builder.getGdt(builder));
        platforms.put("ks", Builder.getKs(builder));
        platforms.put("albevo", Builder.getAlbevo(builder));
        platforms.put("sigmob", Builder.getSigmob(builder));
        platforms.put("jad", Builder.getJad(builder));
        platforms.put("yky", Builder.getYky(builder));
        platforms.put("baidu", Builder.getBaidu(builder));
        platforms.put("um", Builder.getUm(builder));
        platforms.put("oppo", Builder.getOppo(builder));
        platforms.put("vivo", Builder.getVivo(builder));
        platforms.put("huawei", Builder.getHuawei(builder));
        platforms.put("Mintegral", Builder.getMintegral(builder));
        platforms.put("Beizi", Builder.getBeizi(builder));
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebugMode() {
        return debug;
    }

    /**
     * Returns the value passed to Builder.setChannel, not a separate key field.
     */
    public String getKey() {
        return channel;
    }

    public AdSlot2 getSlot() {
        return slot;
    }

    /**
     * Returns the live map rather than a copy, so changes made by a caller are seen by every later
     * reader of this config.
     */
    public HashMap<String, Pair<String, String>> getConfigs() {
        return platforms;
    }

    /**
     * Returns the value passed to Builder.setExtra; the value from Builder.setChannel is read
     * through getKey instead.
     */
    public String getChannel() {
        return extra;
    }

    /**
     * Mutable and not tied to any one config: every setter overwrites the previous value and
     * returns the same builder, so calls chain and the last call for a field wins. Calling build()
     * twice gives two configs with separate maps, each built from what the builder held at that
     * call.
     */
    public static class Builder {
        private String appId;
        private String channel;
        private AdSlot2 slot;
        private String extra;
        private boolean debug;
        private Pair<String, String> oceanEngine;
        private Pair<String, String> gdt;
        private Pair<String, String> ks;
        private Pair<String, String> albevo;
        private Pair<String, String> sigmob;
        private Pair<String, String> jad;
        private Pair<String, String> yky;
        private Pair<String, String> baidu;
        private Pair<String, String> um;
        private Pair<String, String> oppo;
        private Pair<String, String> vivo;
        private Pair<String, String> huawei;
        private Pair<String, String> mintegral;
        private Pair<String, String> beizi;

        public AdConfig build() {
            return new AdConfig(this);
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setSlot(AdSlot2 slot) {
            this.slot = slot;
            return this;
        }

        /**
         * Platform setters store the id as the first element of a pair. This one and most others
         * leave the second element null, while setUm, setMintegral and setSigmob fill it with
         * their second argument.
         */
        public Builder setOceanEngine(String appId) {
            this.oceanEngine = new Pair<>(appId, null);
            return this;
        }

        public Builder setGdt(String appId) {
            this.gdt = new Pair<>(appId, null);
            return this;
        }

        public Builder setKs(String appId) {
            this.ks = new Pair<>(appId, null);
            return this;
        }

        public Builder setAlbevo(String appId) {
            this.albevo = new Pair<>(appId, null);
            return this;
        }

        public Builder setJad(String appId) {
            this.jad = new Pair<>(appId, null);
            return this;
        }

        public Builder setYky(String appId) {
            this.yky = new Pair<>(appId, null);
            return this;
        }

        public Builder setBaidu(String appId) {
            this.baidu = new Pair<>(appId, null);
            return this;
        }

        /**
         * The second element is the secret id, so a later read of the um entry gets both strings
         * from one pair.
         */
        public Builder setUm(String appId, String secretId) {
            this.um = new Pair<>(appId, secretId);
            return this;
        }

        public Builder setOppo(String appId) {
            this.oppo = new Pair<>(appId, null);
            return this;
        }

        public Builder setVivo(String appId) {
            this.vivo = new Pair<>(appId, null);
            return this;
        }

        public Builder setHuawei(String appId) {
            this.huawei = new Pair<>(appId, null);
            return this;
        }

        public Builder setMintegral(String appId, String key) {
            this.mintegral = new Pair<>(appId, key);
            return this;
        }

        public Builder setSigmob(String appId, String key) {
            this.sigmob = new Pair<>(appId, key);
            return this;
        }

        public Builder setBeizi(String beizi) {
            this.beizi = new Pair<>(beizi, null);
            return this;
        }

        public Builder setExtra(String channel) {
            this.extra = channel;
            return this;
        }

        /**
         * Instance counterpart of the static getBeizi(Builder); both return the same field, which
         * is null before setBeizi is called.
         */
        public Pair<String, String> getBeizi() {
            return beizi;
        }

        /**
         * The static getters take the builder explicitly and are what the AdConfig constructor
         * uses to read each field. For anything never set they return null, or false for isDebug.
         */
        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static boolean isDebug(Builder builder) {
            return builder.debug;
        }

        public static Pair<String, String> getJad(Builder builder) {
            return builder.jad;
        }

        public static Pair<String, String> getYky(Builder builder) {
            return builder.yky;
        }

        public static Pair<String, String> getBaidu(Builder builder) {
            return builder.baidu;
        }

        public static Pair<String, String> getUm(Builder builder) {
            return builder.um;
        }

        public static Pair<String, String> getOppo(Builder builder) {
            return builder.oppo;
        }

        public static Pair<String, String> getVivo(Builder builder) {
            return builder.vivo;
        }

        public static Pair<String, String> getHuawei(Builder builder) {
            return builder.huawei;
        }

        public static Pair<String, String> getMintegral(Builder builder) {
            return builder.mintegral;
        }

        public static Pair<String, String> getBeizi(Builder builder) {
            return builder.beizi;
        }

        public static String getChannel(Builder builder) {
            return builder.channel;
        }

        public static AdSlot2 getSlot(Builder builder) {
            return builder.slot;
        }

        public static String getExtra(Builder builder) {
            return builder.extra;
        }

        public static Pair<String, String> getOceanEngine(Builder builder) {
            return builder.oceanEngine;
        }

        public static Pair<String, String> getGdt(Builder builder) {
            return builder.gdt;
        }

        public static Pair<String, String> getKs(Builder builder) {
            return builder.ks;
        }

        public static Pair<String, String> getAlbevo(Builder builder) {
            return builder.albevo;
        }

        public static Pair<String, String> getSigmob(Builder builder) {
            return builder.sigmob;
        }
    }
}
