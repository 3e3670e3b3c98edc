package com.albevo.player.v2.utils.behavior;

import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.player.v2.ui.note.musician.upgrade.SheetStateListener;

/**
 * A sheet hanging from the top that the user can push up: released past a third of its height it
 * goes up out of sight (or down to the peek height when one is set), otherwise it comes back.
 * The SheetStateListener hears of drags, of each state reached and, once, of the close.
 */
public class SheetBehaviorCallbackHolder extends SheetBehaviorCallback {

    public static final int STATE_EXPANDED = 0;
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_HIDDEN = 2;

    private final SheetStateListener listener;
    private int state = STATE_EXPANDED;
    private int peekHeight;
    private int sheetHeight;
    private boolean closed;

    public SheetBehaviorCallbackHolder(SheetBehavior sheetBehavior, SheetStateListener listener) {
        super(sheetBehavior);
        this.listener = listener;
    }

    /**
     * The state to show the sheet in, applied without animation or callbacks.
     */
    public void setInitialState(int state) {
        this.state = state;
        notifyStateChanged();
    }

    /**
     * How much of the sheet stays in sight when collapsed; 0 means released sheets hide.
     */
    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    /**
     * Puts the sheet where its current state has it, without callbacks.
     */
    public void notifyStateChanged() {
        sheetBehavior.setTopOffset(offsetOf(state));
    }

    /**
     * Back to the open state; a later hide closes again.
     */
    public void resetState() {
        closed = false;
        state = STATE_EXPANDED;
        sheetBehavior.setTopOffset(0);
    }

    /**
     * Animates the sheet out of sight; the listener then hears onStateHidden and onClose.
     */
    public void hide() {
        settleToState(STATE_HIDDEN);
    }

    /**
     * Reports the close to the listener, at most once until resetState.
     */
    public void dismiss() {
        if (!closed) {
            closed = true;
            listener.onClose();
        }
    }

    @Override
    public void onMoveViewChanged(View mMoveView) {
        sheetHeight = mMoveView.getHeight();
        notifyStateChanged();
    }

    @Override
    public int clampViewPositionVertical(@NonNull View child, int top) {
        int laidOutTop = child.getTop() - sheetBehavior.getTopOffset();
        return Math.max(laidOutTop - child.getHeight(), Math.min(top, laidOutTop));
    }

    @Override
    public int clampViewPositionHorizontal(@NonNull View child, int left) {
        return child.getLeft();
    }

    @Override
    int getViewVerticalDragRange() {
        return sheetHeight;
    }

    @Override
    public void onDragStart() {
        listener.onDragStart();
        listener.onStateDragging();
        listener.onStateChanged();
    }

    @Override
    public void onDragEnd() {
        listener.onDragEnd();
    }

    @Override
    public void onViewReleased(@NonNull View releasedChild) {
        if (sheetBehavior.getTopOffset() < -sheetHeight / 3) {
            settleToState(peekHeight > 0 ? STATE_COLLAPSED : STATE_HIDDEN);
        } else {
            settleToState(STATE_EXPANDED);
        }
    }

    private int offsetOf(int state) {
        switch (state) {
            case STATE_COLLAPSED:
                return -Math.max(0, sheetHeight - peekHeight);
            case STATE_HIDDEN:
                return -sheetHeight;
            default:
                return 0;
        }
    }

    private void settleToState(int target) {
        sheetBehavior.settleTo(offsetOf(target), () -> onStateSettled(target));
    }

    private void onStateSettled(int settled) {
        state = settled;
        listener.onStateChanged();
        switch (settled) {
            case STATE_COLLAPSED:
                listener.onStateCollapsed();
                break;
            case STATE_HIDDEN:
                listener.onStateHidden();
                dismiss();
                break;
            default:
                listener.onStateExpanded();
                listener.onOpen();
                break;
        }
        listener.onSettled();
    }
}
