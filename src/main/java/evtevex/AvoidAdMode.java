/*
 * Defines two modes, indexed 0 and 1, each carrying a display label from string resources.
 */
package evtevex;

import com.albevo.fm.R;

import com.albevo.player.services.base.AppContext2;

/**
 * Labels are read once, when the enum class is first initialized. The app context must be ready by
 * then, and a later locale change won't update them.
 */
public enum  AvoidAdMode {
    Before(0,
            AppContext2.getContext().getString(R.string.track_detail_paster_avoid_ad_before_mode)
    ),
    PAUSE(1,
            AppContext2.getContext().getString(R.string.track_detail_paster_avoid_ad_stop_mode)
    );

    private final int touchModeIndex;
    private final String touchModeValue;

    AvoidAdMode(int touchModeIndex, String value) {
        this.touchModeIndex = touchModeIndex;
        this.touchModeValue = value;
    }

    public int getIndex() {
        return touchModeIndex;
    }

    public String getValue() {
        return touchModeValue;
    }
}
