/*
 * Key listener whose allowed characters and reported input type are both fixed by the constructor;
 * NumberKeyListener filters typed characters against getAcceptedChars.
 */
package com.albevo.player.v2.common.listener;

import android.text.method.NumberKeyListener;

import androidx.annotation.NonNull;

public class NumberInputKeyListener extends NumberKeyListener {

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    private char acceptedChars[];
    private int inputType;

    public NumberInputKeyListener(int inputType, String acceptedChars) {
        this.inputType = inputType;
        // Calls toCharArray on the argument, so a null string throws here.
        this.acceptedChars = acceptedChars.toCharArray();
    }

    @NonNull
    @Override
    protected char[] getAcceptedChars() {
        // Returns the stored array itself, not a copy.
        return acceptedChars;
    }

    @Override
    public int getInputType() {
        return inputType;
    }
}
