/*
 * Mutable single-value box; value is null until setValue runs.
 */
package com.albevo.player.v2.utils;

public class ValueHolder<T> {
    T value;

    public T getValue() {
        return value;
    }

    public void setValue(T t) {
        this.value = t;
    }
}
