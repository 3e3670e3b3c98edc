package com.albevo.player.v2.business.media.model;

/**
 * The recommendation info read back from the media business (see {@link MediaItem#fromEntity}).
 */
public class UserRecoMusicInfoModel extends MediaItem {
}
