package barrage;

import danmu.DanmuMessage;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.widget.bullet.BulletFactory;
import com.albevo.player.v2.widget.bullet.BulletItem;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

/**
 * Loads the danmu of a song in the background, turns them into bullets, stores them in
 * DanmuModelPool under the song's code and hands the song's bullets to the view.
 */
public class BarragePresenter extends MvpPresenter {

    private final BarrageView view;

    public BarragePresenter(BarrageView view) {
        this.view = view;
    }

    public void loadBarrage(String code, MusicItem musicItem) {
        if (code == null || musicItem == null) {
            return;
        }
        workflow()
                .doWork(() -> {
                    List<DanmuMessage> messages = DomainFacade.getInstance().getBusinessManager()
                            .getDanmuBusiness().getDanmus(musicItem.getType(), code);
                    List<BulletItem> bullets = BulletFactory.createBullets(messages);
                    DanmuModelPool.INSTANCE.setBullets(code, messages, bullets);
                    return DanmuModelPool.INSTANCE.getBulletHolder(code);
                })
                .onSuccess(holder -> view.onBulletShown(code, holder))
                .onError(e -> false)
                .apply();
    }
}
