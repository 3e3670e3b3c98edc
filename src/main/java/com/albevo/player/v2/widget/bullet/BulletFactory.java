/*
 * Turns a list of danmu messages into drawable bullets, one bullet per message and in the same
 * order. Each message picks exactly one subtype: a voice bullet for danmu type 1, a lyric bullet
 * for messages flagged as lyrics, and a text bullet otherwise.
 */
package com.albevo.player.v2.widget.bullet;

import danmu.DanmuMessage;

import java.util.ArrayList;
import java.util.List;

public class BulletFactory {
    /**
     * The list must not be null, since size() is called on it directly; an empty list gives an
     * empty result.
     */
    public static List<BulletItem> createBullets(List<DanmuMessage> danmuModels) {
        List<BulletItem> bullets = new ArrayList<>();
        for (int i = 0; i < danmuModels.size(); i++) {
            DanmuMessage danmuModel = danmuModels.get(i);
            // The type is checked before the lyric flag, so a type-1 message that is also flagged
            // as a lyric still becomes a voice bullet.
            if (danmuModel.getDanmuType() == 1) {
                VoiceBullet bullet = createModelBullet(danmuModel);
                bullet.setVoiceUrl(danmuModel.getAudioPath());
                bullets.add(bullet);
            } else if (danmuModel.isLyric()) {
                bullets.add(createLyricBullet(danmuModel.getDanmuId(), danmuModel.getContent()));
            } else {
                // A zero start offset is replaced by a random value from 0 up to, but not
                // including, 60000. For example, Math.random() returning 0.25 gives 15000, so
                // untimed text bullets are scattered instead of all starting together.
                bullets.add(
                    createTextBullet(danmuModel.getDanmuId(),
                        danmuModel.getStartOffsetAudio() == 0 ? (int) (Math.random() * 60 * 1000) :
                            danmuModel.getStartOffsetAudio(), danmuModel.getContent(), danmuModel.isLocal()));

            }


        }
        return bullets;
    }

    private static LrcBullet createLyricBullet(String id, String lrc) {
        return new LrcBullet(id, lrc);
    }

    private static LocalBullet createTextBullet(String id, int videoPosition, String text, boolean isLocal) {
        return new LocalBullet(id, videoPosition, text, isLocal);

    }

    private static VoiceBullet createModelBullet(DanmuMessage model) {
        return new VoiceBullet(model);
    }
}
