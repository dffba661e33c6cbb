/*
 * Animates a point along a path of segments: each step interpolates from the start segment's end
 * point toward the end segment, and the end segment's operation chooses a line, a cubic curve or a
 * jump.
 */
package app.bezier

import android.animation.TypeEvaluator

/**
 * Interpolates a point along the segment described by the end value, starting at the start value.
 */
class BezierEvaluator : TypeEvaluator<PathSegment> {

    override fun evaluate(t: Float, startValue: PathSegment, endValue: PathSegment): PathSegment {
        var x = 0f
        var y = 0f

        // Only the end segment's operation and control points are read; the start segment
        // contributes just its x and y.
        when (endValue.operation) {
            // straight line
            1 -> {
                x = startValue.x + t * (endValue.x - startValue.x)
                y = startValue.y + t * (endValue.y - startValue.y)
            }

            // cubic bezier curve
            2 -> {
                val oneMinusT = 1.0f - t
                val oneMinusTCubed = oneMinusT * oneMinusT * oneMinusT
                val threeOneMinusT = 3f * oneMinusT
                // These are the cubic Bernstein weights; at t = 0.5 they are 0.125, 0.375, 0.375
                // and 0.125, which sum to 1.
                val control0Weight = oneMinusT * threeOneMinusT * t
                val control1Weight = threeOneMinusT * t * t
                val tCubed = t * t * t
                x = (oneMinusTCubed * startValue.x) +
                        (control0Weight * endValue.control0X) +
                        (control1Weight * endValue.control1X) +
                        (tCubed * endValue.x)

                y = (oneMinusTCubed * startValue.y) +
                        (control0Weight * endValue.control0Y) +
                        (control1Weight * endValue.control1Y) +
                        (tCubed * endValue.y);
            }

            else -> {
                // Point segments, such as those from addMoveTo, jump to their coordinates at every
                // t.
                x = endValue.x
                y = endValue.y
            }
        }

        return PathSegment.createPoint(x, y)
    }
}
