// Stand-in for the Boxing media picker (com.bilibili.boxing): one album (media-store bucket).
package com.bilibili.boxing.model.entity;

import java.util.ArrayList;
import java.util.List;

public class AlbumEntity {
    public final String bucketId;
    public final String bucketName;
    public final List<BaseMedia> medias = new ArrayList<>();

    public AlbumEntity(String bucketId, String bucketName) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }
}
