/*
 * Holds a master and a fill AdSlot; with no name annotations the serialized keys match the field
 * names, and a missing key leaves its getter returning null.
 */
package app.ad2;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class AdSlotPair implements HttpMarker {

    private static final long serialVersionUID = 1377246407391913787L;

    private AdSlot master;
    private AdSlot fill;

    public AdSlot getMaster() {
        return master;
    }

    public AdSlot getFill() {
        return fill;
    }
}
