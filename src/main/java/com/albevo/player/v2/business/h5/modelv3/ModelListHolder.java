/*
 * Wraps a list of MultiValue items as a single MultiValue and passes clean requests on to them.
 */
package com.albevo.player.v2.business.h5.modelv3;

import androidx.annotation.NonNull;

import com.albevo.player.v2.ui.modules.task.core.cleandata.CleanDataCallback;

import java.util.ArrayList;
import java.util.List;

import app.model.MultiValue;

public class ModelListHolder<T extends MultiValue> implements MultiValue, CleanDataCallback {

    private List<T> items = new ArrayList<>();

    /**
     * Calls clean on each item that implements CleanDataCallback and skips the rest, keeping list
     * order.
     */
    @Override
    public void clean() {
        for (T item : items) {
            if (item instanceof CleanDataCallback) {
                ((CleanDataCallback) item).clean();
            }
        }
    }

    @NonNull
    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
