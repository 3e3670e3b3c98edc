/*
 * Supplies the one service class this launcher starts and holds one shared launcher instance.
 */
package com.albevo.player.v2.services;

import com.lanrenex.base.systemserver.ServiceLauncher;
import com.lanrenex.services.player.PlayerService;

/**
 * @desc Launcher that provides the player service class.
 */
public class PlayerSystemService extends ServiceLauncher {


    @Override
    protected Class[] getServiceClasses() {
        return new Class[] {
                PlayerService.class,
        };
    }


    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and exactly once.
     */
    private static class PlayerServiceHolder {
        private static PlayerSystemService instance = new PlayerSystemService();

        static PlayerSystemService get() {
            return instance;
        }
    }

    public static PlayerSystemService getInstance() {
        return PlayerServiceHolder.get();
    }
}
