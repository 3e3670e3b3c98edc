/*
 * Common base for chain steps that keeps the optional next step.
 */
package com.albevo.player.v2.ui.main.presenter.dispose;

public abstract class BaseDispose implements Dispose {

    protected Dispose next;

    BaseDispose(Dispose next) {
        this.next = next;
    }

    protected Dispose getNext() {
        return next;
    }
}
