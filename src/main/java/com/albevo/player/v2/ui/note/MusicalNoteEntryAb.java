/*
 * Holds one process-wide group label, "A" until setGroup is called, which callers test against
 * "A", "B" or "C". The nested holder class creates the single instance the first time getInstance
 * is called.
 */
package com.albevo.player.v2.ui.note;

import util.StringUtils;

public class MusicalNoteEntryAb {

    public static final String ENTRY_AB_KEY = "musicalNoteEntryAB";

    private String group = "A";

    public static MusicalNoteEntryAb getInstance() {
        return SingletonHolder.get();
    }

    /**
     * The JVM initializes this class, and so creates the instance, only on its first use from
     * getInstance.
     */
    private static class SingletonHolder {
        private static final MusicalNoteEntryAb INSTANCE = new MusicalNoteEntryAb();

        static MusicalNoteEntryAb get() {
            return INSTANCE;
        }
    }

    public boolean isGroupA() {
        return StringUtils.textEquals("A", group);
    }

    public boolean isGroupB() {
        return StringUtils.textEquals("B", group);
    }

    public boolean isGroupC() {
        return StringUtils.textEquals("C", group);
    }

    /**
     * Any string is stored as given; a value other than A, B or C makes all three group checks
     * return false.
     */
    public void setGroup(String musicalNoteCenterEntryAb) {
        this.group = musicalNoteCenterEntryAb;
    }
}
