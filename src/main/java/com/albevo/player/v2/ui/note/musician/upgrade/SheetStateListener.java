package com.albevo.player.v2.ui.note.musician.upgrade;

/**
 * Callbacks of a sliding sheet (SheetBehavior) and of the pop-up that hosts it. Every callback
 * does nothing here; listeners override the ones they need.
 */
public abstract class SheetStateListener {

    public void onOpen() {
    }

    public void onClose() {
    }

    public void onConfirm() {
    }

    public void onShown() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStateChanged() {
    }

    public void onStateExpanded() {
    }

    public void onStateHalfExpanded() {
    }

    public void onStateCollapsed() {
    }

    public void onStateDragging() {
    }

    public void onStateHidden() {
    }

    public void onDragStart() {
    }

    public void onDragEnd() {
    }

    public void onSettled() {
    }
}
