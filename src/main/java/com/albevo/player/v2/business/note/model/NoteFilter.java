package com.albevo.player.v2.business.note.model;

import com.albevo.player.v2.repository.note.data.UpgradeInfo;

/**
 * The musician upgrade state read from the upgrade info.
 */
public class NoteFilter {
    private UpgradeInfo info;

    public static NoteFilter parse(UpgradeInfo entity) {
        NoteFilter filter = new NoteFilter();
        filter.info = entity;
        return filter;
    }

    public UpgradeInfo getInfo() {
        return info;
    }
}
