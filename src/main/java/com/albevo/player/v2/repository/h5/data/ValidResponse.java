/*
 * Carries one boolean that Gson matches on the key valid; an absent key means false.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class ValidResponse implements HttpMarker {

    private static final long serialVersionUID = -3374353670667713045L;
    public boolean valid;
}
