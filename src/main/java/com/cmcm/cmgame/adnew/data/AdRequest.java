/*
 * Carries the parameters for one ad load: business scene, container view, number of ads to
 * request, style constant and source type. Instances come only from Builder. Its setters write
 * straight into one AdRequest, and build returns that same object, so setter calls made after
 * build still change it.
 */
package com.cmcm.cmgame.adnew.data;

import android.view.ViewGroup;

import androidx.annotation.IntRange;

public class AdRequest {
    // 默认加载数量
    private static final int DEFAULT_LOAD_AD_COUNT = 1;
    // 场景
    private String scene;
    // 广告容器
    private ViewGroup container;
    // 加载广告的数量
    private int loadAdCount = DEFAULT_LOAD_AD_COUNT;
    // 样式
    private int style;
    // 来源
    private String sourceType;

    /**
     * Private so that newBuilder is the only way to obtain an instance.
     */
    private AdRequest() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public ViewGroup getContainer() {
        return container;
    }

    public String getScene() {
        return scene;
    }

    public String getSourceType() {
        return sourceType;
    }

    public int getLoadAdCount() {
        return loadAdCount;
    }

    public int getStyle() {
        return style;
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        private Builder() {
        }

        /**
         * @param loadAdCount 接口请求的广告数量
         */
        public Builder setLoadAdCount(@IntRange(from = 1) int loadAdCount) {
            // Rejects zero or negative counts at runtime, because the IntRange annotation is only
            // a lint hint; a count of 0 throws IllegalArgumentException.
            if (loadAdCount <= 0) {
                throw new IllegalArgumentException("loadAdCount must > 0");
            }
            request.loadAdCount = loadAdCount;
            return this;
        }


        /**
         * @param container 存放广告的容器
         */
        public Builder setContainer(ViewGroup container) {
            request.container = container;
            return this;
        }

        /**
         * @param scene 业务场景的ID
         */
        public Builder setScene(String scene) {
            request.scene = scene;
            return this;
        }

        public AdRequest build() {
            return request;
        }

        /**
         * @param style 样式常量
         */
        public Builder setStyle(int style) {
            request.style = style;
            return this;
        }

    }
}
