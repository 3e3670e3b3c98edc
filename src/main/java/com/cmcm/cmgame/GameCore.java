package com.cmcm.cmgame;

import app.dialog.DialogPrefKeys;

import com.cmcm.cmgame.utils.HashUtils;

/**
 * State the game SDK keeps for its own features.
 */
public class GameCore {

    public static class Popups {

        /**
         * What the user did with pop-ups, kept under the keys the pop-up rules read.
         */
        public static class Stats {
            private static final Stats INSTANCE = new Stats();

            public static Stats getInstance() {
                return INSTANCE;
            }

            public void recordClick(String popupsId) {
                HashUtils.putBoolean(DialogPrefKeys.clickedKey(popupsId), true);
            }
        }
    }
}
