/*
 * Records path commands as PathSegment values in call order: addCubicTo adds a curve segment, and
 * addMoveTo adds a plain point that BezierEvaluator jumps to.
 */
package app.bezier

/**
 * Collects the segments of an animated bezier path.
 */
class PathBuilder{
    val segments = ArrayList<PathSegment>()
    fun addCubicTo(control0X: Float, control0Y: Float, control1X: Float, control1Y: Float, endX: Float, endY: Float){
        segments.add(PathSegment.createCubic(control0X, control0Y, control1X, control1Y, endX, endY))
    }

    fun addMoveTo(x: Float, y: Float){
        segments.add(PathSegment.createPoint(x, y))
    }
}
