/*
 * Image target whose bound view can be cleared on the main thread.
 */
package image.target

import android.view.View
import androidx.annotation.MainThread

interface ClearableViewTarget<out T : View> : ViewTarget<T> {
    @MainThread
    fun clear()
}
