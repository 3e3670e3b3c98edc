// Stand-in for the Boxing media picker (com.bilibili.boxing): a picked image.
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {
    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel in) {
            return new ImageMedia(in);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };

    public ImageMedia(String id, String path, long size) {
        super(id, path);
        this.size = size;
    }

    protected ImageMedia(Parcel in) {
        super(in);
    }
}
