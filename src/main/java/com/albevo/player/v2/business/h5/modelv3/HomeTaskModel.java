/*
 * Gathers what the task home screen shows: the slot list, a map of MultiValue models by string
 * key, the side task, the red-rain model and its switch, and an optional list of payload strings.
 */
package com.albevo.player.v2.business.h5.modelv3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.MultiValue;
import app.model.SourceSlot;

public class HomeTaskModel {

    public OnlineRedPacketModel redRain;

    /**
     * The list is final and has no setter, so callers fill and clear it in place through getItems.
     */
    private final List<SourceSlot> items = new ArrayList<>();
    private Map<String, MultiValue> modelMap;
    private boolean openRedRain;
    private SideTaskModel sideTask;

    @Nullable
    private List<String> payloads;

    /**
     * Creates the map on first call, so this getter never returns null.
     */
    @NonNull
    public Map<String, MultiValue> getModelMap() {
        if (modelMap == null) {
            modelMap = new HashMap<>();
        }
        return modelMap;
    }

    public List<SourceSlot> getItems() {
        return items;
    }

    @Nullable
    public List<String> getPayloads() {
        return payloads;
    }

    public SideTaskModel getSideTask() {
        return sideTask;
    }

    public boolean isOpenRedRain() {
        return openRedRain;
    }

    public void setOpenRedRain(boolean openRedRain) {
        this.openRedRain = openRedRain;
    }

    public void setPayloads(@Nullable List<String> payloads) {
        this.payloads = payloads;
    }

    public void setSideTask(SideTaskModel sideTask) {
        this.sideTask = sideTask;
    }
}
