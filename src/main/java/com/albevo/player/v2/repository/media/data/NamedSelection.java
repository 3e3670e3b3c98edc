/*
 * Pairs a name with an int selection flag from an HTTP response; getSelected returns the raw int,
 * and 0 when it was never set.
 */
package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class NamedSelection implements HttpMarker {

    private static final long serialVersionUID = -1023368539343717325L;

    private String name;
    private int isSelected;

    public String getName() {
        return name;
    }

    public int getSelected() {
        return isSelected;
    }
}
