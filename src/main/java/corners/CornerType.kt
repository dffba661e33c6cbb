/*
 * Names three corner-rounding choices and turns each one into an eight-value radii array for a
 * given radius.
 */
package corners

/**
 * Represents which corners of an image are rounded.
 */
sealed class CornerType {

    companion object Factory {
        /**
         * The when needs no else branch because the sealed class has exactly these three objects;
         * for example, TopCorners with radius 8f gives [8, 8, 8, 8, 0, 0, 0, 0], and NoCorners
         * ignores the radius.
         */
        fun toRadii(cornersType: CornerType, radius: Float): FloatArray {
            return when (cornersType) {
                NoCorners -> floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                TopCorners -> floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
                AllCorners -> floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            }
        }
    }

    object NoCorners: CornerType()

    object AllCorners: CornerType()

    object TopCorners: CornerType()
}
