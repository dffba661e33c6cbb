package app.bezier

/**
 * One segment of a bezier path. [operation] is 0 for a plain point, 1 for a straight line
 * and 2 for a cubic curve.
 */
class PathSegment private constructor(
    val control0X: Float = 0f,
    val control0Y: Float = 0f,
    val control1X: Float = 0f,
    val control1Y: Float = 0f,
    val x: Float,
    val y: Float,
    val operation: Int = 2
) {
    /**
     * The constructor is private, so these two are the only ways to build a segment; line segments
     * (operation 1) can't be created here.
     */
    companion object SegmentFactory {

        fun createCubic(c0X: Float, c0Y: Float, c1X: Float, c1Y: Float, x: Float, y: Float): PathSegment {
            return PathSegment(c0X, c0Y, c1X, c1Y, x, y)
        }

        fun createPoint(x: Float, y: Float): PathSegment {
            // Operation 0 marks a point; the zeroed control values are never read for it.
            return PathSegment(0f, 0f, 0f, 0f, x, y, 0)
        }
    }
}
