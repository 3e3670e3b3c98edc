package anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the cubic Bezier evaluators of a view's floating animations and forgets them on release.
 */
public class AnimatorHolder {

    private final List<TypeEvaluator<PointF>> evaluators = new ArrayList<>();

    /**
     * An evaluator that moves from the start value to the end value along the cubic Bezier curve
     * with the two given control points.
     */
    public TypeEvaluator<PointF> createEvaluator(PointF ctrl1, PointF ctrl2) {
        TypeEvaluator<PointF> evaluator = (t, start, end) -> {
            float u = 1 - t;
            float a = u * u * u;
            float b = 3 * u * u * t;
            float c = 3 * u * t * t;
            float d = t * t * t;
            return new PointF(a * start.x + b * ctrl1.x + c * ctrl2.x + d * end.x,
                    a * start.y + b * ctrl1.y + c * ctrl2.y + d * end.y);
        };
        evaluators.add(evaluator);
        return evaluator;
    }

    public void release() {
        evaluators.clear();
    }
}
