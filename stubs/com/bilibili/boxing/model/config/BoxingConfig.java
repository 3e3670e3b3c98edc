// Stand-in for the Boxing media picker (com.bilibili.boxing): what the picker shows and how many may be picked.
package com.bilibili.boxing.model.config;

public class BoxingConfig {
    /** Picker mode. */
    public enum Mode {
        SINGLE_IMG, MULTI_IMG
    }

    /** Picker mode, under its other name. */
    public enum b_2 {
        SINGLE_IMG, MULTI_IMG, MULTI_DOCUMENT
    }

    private final b_2 mode;
    private int videoDurationRes;
    private int placeholderRes;
    private int checkedRes;
    private int uncheckedRes;
    private int maxCount = 9;
    private boolean needAlbum;
    private boolean needGif;
    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
        this.mode = b_2.valueOf(mode.name());
    }

    public BoxingConfig(b_2 mode) {
        this.mode = mode;
    }

    /** The picker mode. */
    public b_2 h() {
        return mode;
    }

    public boolean isGifAllowed() {
        return needGif;
    }

    public boolean isMultiImage() {
        return mode == b_2.MULTI_IMG || mode == b_2.MULTI_DOCUMENT;
    }

    /** Shows animated GIFs too. */
    public BoxingConfig y() {
        needGif = true;
        return this;
    }

    /** Icon drawn on video items. */
    public BoxingConfig w(int res) {
        videoDurationRes = res;
        return this;
    }

    /** Whether the album list is offered. */
    public BoxingConfig A(boolean need) {
        needAlbum = need;
        return this;
    }

    /** Crops the single picked image. */
    public BoxingConfig C(BoxingCropOption option) {
        cropOption = option;
        return this;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }

    /** Placeholder drawn while a thumbnail loads. */
    public BoxingConfig F(int res) {
        placeholderRes = res;
        return this;
    }

    public BoxingConfig withMediaUncheckedRes(int res) {
        uncheckedRes = res;
        return this;
    }

    public BoxingConfig G(int res) {
        return withMediaUncheckedRes(res);
    }

    public BoxingConfig withMediaCheckedRes(int res) {
        checkedRes = res;
        return this;
    }

    public BoxingConfig E(int res) {
        return withMediaCheckedRes(res);
    }

    public BoxingConfig withMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public BoxingConfig D(int count) {
        return withMaxCount(count);
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** Placeholder drawable id, 0 when unset. */
    public int e() {
        return placeholderRes;
    }

    /** Drawable id shown when a thumbnail fails: the placeholder, 0 when unset. */
    public int g() {
        return placeholderRes;
    }

    /** Default image drawable id: the placeholder, 0 when unset. */
    public int b() {
        return placeholderRes;
    }

    public int getCheckedRes() {
        return checkedRes;
    }

    public int getUncheckedRes() {
        return uncheckedRes;
    }
}
