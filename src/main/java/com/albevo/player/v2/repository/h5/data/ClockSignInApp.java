/*
 * Parses with exactly the keys it inherits from ActivityConfig.ClockSignIn, adding none.
 */
package com.albevo.player.v2.repository.h5.data;

public class ClockSignInApp extends ActivityConfig.ClockSignIn {
    private static final long serialVersionUID = -6259863894660618369L;
}
