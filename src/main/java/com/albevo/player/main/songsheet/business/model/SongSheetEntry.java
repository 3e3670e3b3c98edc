package com.albevo.player.main.songsheet.business.model;

import app.model.SourceSlot;

/**
 * One song sheet row of the "my song sheets" list: its source is a SongSheetModelNew and its
 * position the row type (4 own, 5 collected, 0 under a checked header).
 */
public class SongSheetEntry extends SourceSlot {
}
