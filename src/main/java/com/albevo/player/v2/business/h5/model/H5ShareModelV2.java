/*
 * Converts a ShareConfig into share entries for the weixin and qq platforms, each holding a
 * platform label, title, description, url and image. @Keep tells the shrinker to keep the class,
 * including the two public platform fields.
 */
package com.albevo.player.v2.business.h5.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.model.MultiValue;

import com.albevo.player.v2.repository.h5.data.ShareConfig;

@Keep
public class H5ShareModelV2 implements MultiValue {

    /**
     * Each field stays null when the config has no entry for that platform.
     */
    public SharePlatform weixin;
    public SharePlatform qq;

    public static H5ShareModelV2 parse(@NonNull ShareConfig model) {
        H5ShareModelV2 shareModel = new H5ShareModelV2();
        // Each platform is converted only when its channel is present, so a config with neither
        // channel yields a model whose two fields are both null.
        if (model.qq != null) {
            shareModel.qq = SharePlatform.fromEntity(model.qq);
        }
        if (model.weixin != null) {
            shareModel.weixin = SharePlatform.fromEntity(model.weixin);
            // fromEntity always labels its result qq, so the weixin entry is relabelled here after
            // conversion, while the qq entry keeps the default label.
            shareModel.weixin.setPlatform("weixin");
        }
        return shareModel;
    }

    public static class SharePlatform {

        private String platform;

        private String title;

        private String desc;

        private String url;

        private String image;

        /**
         * Copies title, desc, url and image, and sets the platform to qq. A caller building an
         * entry for another platform has to call setPlatform afterwards, as parse does for weixin.
         */
        public static SharePlatform fromEntity(@NonNull ShareConfig.ShareChannel entity) {
            SharePlatform shareModel = new SharePlatform();
            shareModel.setPlatform("qq");
            shareModel.setTitle(entity.title);
            shareModel.setDesc(entity.desc);
            shareModel.setUrl(entity.url);
            shareModel.setImage(entity.image);
            return shareModel;
        }

        public String getDesc() {
            return desc;
        }

        public String getPlatform() {
            return platform;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setImage(String thumb) {
            this.image = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
