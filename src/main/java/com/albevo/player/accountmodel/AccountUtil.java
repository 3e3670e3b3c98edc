/*
 * Non-instantiable holder: only a private constructor and no members.
 */
package com.albevo.player.accountmodel;

public final class AccountUtil {
    private AccountUtil() {

    }
}
