// Stands for jp.wasabeef.glide.transformations.RoundedCornersTransformation under the name transformations.CornerRadii.
package transformations

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class CornerRadii(radius: Int, margin: Int, mode: CornerMode) : RoundedCornersTransformation(radius, margin, mode.type) {
    /**
     * Only ALL exists in this stub, while the library's CornerType also has single-corner and side
     * values.
     */
    enum class CornerMode(val type: CornerType) { ALL(CornerType.ALL) }
}
