package app.view;

import com.albevo.player.main.sing.business.model.BgmHomeModel;

/**
 * Single-method callback that receives a chosen BgmHomeModel from its caller.
 */
public interface BgmSelectListener {

    void onBgmPicked(BgmHomeModel bgm);
}
