package com.albevo.player.v2.utils;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.sign.Signs;

public class SignHelper {

    /**
     * Returns whatever Signs.sign produces for origin; nothing is added here.
     */
    public static String sign(String origin) {
        return Signs.sign(AppContext2.b(), origin);
    }
}
