/*
 * Asks DesktopPetManager to schedule the desktop pet request with the constructor's delay. This
 * happens only when anonymity mode is off, the manager allows the pet and overlay drawing is
 * permitted.
 */
package com.albevo.player.v2.ui.main.settings;

import android.app.Activity;

import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.v2.ui.pet.manager.DesktopPetManager;
import com.albevo.player.v2.ui.pet.manager.ScreenMetrics;

public class PetSettings extends BaseSetting {

    private final int delay;

    public PetSettings(Activity activity, int delay) {
        super(activity);
        this.delay = delay;
    }

    /**
     * The checks run in order and stop at the first false, so the overlay check is reached only
     * when the first two pass.
     */
    private boolean canShowPet() {
        return
                !AnonymityIdManager.getInstance().isEnabled()
                        &&
                        DesktopPetManager.INSTANCE.canShowPet()
                        &&
                        ScreenMetrics.canDrawOverlays();
    }

    public void tryShowPet() {
        if (!canShowPet()) {
            return;
        }

        // Unlike the other settings, the delay goes to the pet manager rather than to the main
        // handler.
        DesktopPetManager.INSTANCE.scheduleRequest(delay);
    }
}
