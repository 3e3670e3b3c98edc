/*
 * Counts a TextView up from zero to a target value over 800 ms. A ValueAnimator drives a custom
 * evaluator that writes the formatted intermediate number into the view as a side effect.
 */
package com.albevo.player.v2.ui.modules.task.global;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import java.text.DecimalFormat;

public class NumberAnimHelper {

    /**
     * 数字变换动画
     */
    public static void animateNumber(TextView tv, double value) {
        // The TextView is passed as the animator's only value, which the evaluator receives as
        // endValue. No property is animated, so the text is changed only by the evaluator.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new NumberEvaluator(value), tv);
        valueAnimator.setDuration(800);
        valueAnimator.start();
    }

    /** The same animation, under the name the task dialog calls. */
    public static void animateTo(TextView tv, double value) {
        animateNumber(tv, value);
    }

    /**
     * 估值器，从0开始变化
     */
    static class NumberEvaluator implements TypeEvaluator {

        private double money;

        NumberEvaluator(double value) {
            this.money = value;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            // The text shows money times the animation fraction with exactly two decimals. For
            // example, a value of 12.5 at fraction 0.4 gives "5.00", and at fraction 1 it gives
            // "12.50". The returned object is not used by any target.
            DecimalFormat format = new DecimalFormat("#0.00");
            ((TextView) endValue).setText(format.format(money * fraction));
            return startValue;
        }
    }
}
