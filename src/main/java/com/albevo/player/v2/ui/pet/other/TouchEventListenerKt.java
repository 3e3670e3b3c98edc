/*
 * Offers one empty static method per TouchEventListener callback. Each takes the listener first,
 * then that callback's arguments, and does nothing when called.
 */
package com.albevo.player.v2.ui.pet.other;

public final  class TouchEventListenerKt {
    public static void onDoubleTapDefault(PetTouchHandler.TouchEventListener listener) {
    }

    public static void onUpDefault(PetTouchHandler.TouchEventListener listener, int x, int y) {
    }

    public static void onClickDefault(PetTouchHandler.TouchEventListener listener) {
    }

    public static void onDownDefault(PetTouchHandler.TouchEventListener listener, int x, int y) {
    }

    public static void onMoveDefault(PetTouchHandler.TouchEventListener listener, int lastX, int lastY, int x, int y) {
    }
}
