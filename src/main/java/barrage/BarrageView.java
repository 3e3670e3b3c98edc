package barrage;

import com.albevo.player.v2.widget.bullet.DanmuModelPool;

/**
 * A screen that shows the bullets (danmu) of the song on screen: BarragePresenter hands it the
 * bullets of a song once they are loaded.
 */
public interface BarrageView {
    void onBulletShown(String code, DanmuModelPool.BulletHolder holder);
}
