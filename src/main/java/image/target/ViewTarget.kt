package image.target

import android.view.View

/**
 * A [ImageTarget] for image requests that need to set the result [Drawable] on a [View].
 */
interface ViewTarget<out T : View> : ImageTarget {

    /**
     * The target [View].
     */
    val view: T
}
