package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The sign-in window (/api/signIn/GetSignInWindowNew): its type and the payload of that type,
 * left untyped so the provider can read it as the class the type names.
 */
public class SignInWindowData implements HttpMarker {

    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
