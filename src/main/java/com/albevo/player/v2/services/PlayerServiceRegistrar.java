/*
 * Registers a factory under the name "player" when the class loads, and that factory wraps the
 * binder fetched for the same name in a RemotePlayerManager client.
 */
package com.albevo.player.v2.services;

import android.os.IBinder;

import com.lanrenex.base.systemserver.ServiceClient;
import com.lanrenex.base.systemserver.ServiceRegistry;
import com.lanrenex.services.player.RemotePlayerManager;

public class PlayerServiceRegistrar extends ServiceRegistry {
    static {
        register("player", new ServiceFactory() {
            @Override
            protected ServiceClient createClient(ServiceRegistry ctx) {
                IBinder binder = getBinder("player");
                return new RemotePlayerManager("player", binder);
            }
        });
    }
}
