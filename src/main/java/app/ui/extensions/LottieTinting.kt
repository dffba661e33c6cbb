/*
 * Loads a looping Lottie animation and recolors chosen layers with the primary or primary-text
 * color. tintLottie sets the animation and asks the caller for plain key paths and numbered
 * key-path ranges. It registers a color-filter callback for each of them and then starts playback.
 * Each range expands into one key path per number.
 */
package app.ui.extensions

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import app.resource.ids.ColorResources
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import tinting.KeyPathParams
import tinting.KeyPathRangeParams

private fun addKeyPathRangeCallbacks(view: LottieAnimationView, params: KeyPathRangeParams) {
    val range = params.range
    // The range is inclusive: with group "Shape" and 1..3 the paths become "Shape 1", "Shape 2"
    // and "Shape 3". An empty range adds nothing.
    for (i in range.first..range.last) {
        view.addValueCallback(
            KeyPath(
                params.name,
                params.group.trim() + " " + i,
                params.fill
            ),
            LottieProperty.COLOR_FILTER
        ) { keyPathRangeFilter(view, params, it) }
    }
}

private fun keyPathRangeFilter(
    view: LottieAnimationView,
    params: KeyPathRangeParams,
    frameInfo: LottieFrameInfo<ColorFilter>
): ColorFilter {
    // The frame info is ignored, so the color is the same on every frame; SRC_ATOP paints it only
    // over the layer's existing pixels.
    return PorterDuffColorFilter(
        ContextCompat.getColor(
            view.context,
            if (params.useTextColor) ColorResources.textColorPrimary else ColorResources.colorPrimary
        ),
        PorterDuff.Mode.SRC_ATOP
    )
}

private fun addKeyPathCallbacks(
    view: LottieAnimationView,
    list: List<KeyPathParams>,
    list1: List<KeyPathRangeParams>
) {
    list.forEach { params ->
        view.addValueCallback(
            KeyPath(
                params.name,
                params.group,
                params.fill
            ),
            LottieProperty.COLOR_FILTER
        ) {
            keyPathFilter(view, params, it)
        }
    }
    list1.forEach { params -> addKeyPathRangeCallbacks(view, params) }
}

/**
 * Uses the same color choice and blend mode as keyPathRangeFilter, but for a single fixed key
 * path.
 */
private fun keyPathFilter(
    view: LottieAnimationView,
    params: KeyPathParams,
    frameInfo: LottieFrameInfo<ColorFilter>
): ColorFilter =
    PorterDuffColorFilter(
        ContextCompat.getColor(
            view.context,
            if (params.useTextColor) ColorResources.textColorPrimary else ColorResources.colorPrimary
        ),
        PorterDuff.Mode.SRC_ATOP
    )

/**
 * Tints a lottie animation according to the given prepareLottieTinting() invocation.
 */
fun LottieAnimationView.tintLottie(
    @RawRes rawRes: Int,
    prepareLottieTinting: () -> Pair<List<KeyPathParams>, List<KeyPathRangeParams>>
) {
    setAnimation(rawRes)
    setRepeatCount(LottieDrawable.INFINITE)
    val (list, list1) = prepareLottieTinting()
    addKeyPathCallbacks(this, list, list1)
    playAnimation()
}
