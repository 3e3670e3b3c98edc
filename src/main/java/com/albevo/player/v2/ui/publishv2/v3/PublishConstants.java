/*
 * Keys under which PublishUploadNormalWorker's input Data carries each media kind's STS token
 * JSON.
 */
package com.albevo.player.v2.ui.publishv2.v3;

public final class PublishConstants {

    public static final String KEY_PUBLISH_AUDIO = "audio";
    public static final String KEY_PUBLISH_COVER = "cover";
    public static final String KEY_PUBLISH_ATLAS = "atlas";


}
