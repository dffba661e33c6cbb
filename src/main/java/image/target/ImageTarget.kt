package image.target

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

/**
 * An image request target used to interact with the image loading lifecycle.
 */
interface ImageTarget {

    /**
     * Called before the image request is started.
     *
     * @param placeholder A drawable to be used temporarily until the request completes.
     */
    @MainThread
    fun onStart(placeholder: Drawable?) {
    }

    /**
     * Called if an error occurred while executing the image request.
     *
     * @param error A drawable to be shown upon complete request failure.
     */
    @MainThread
    fun onError(error: Drawable?) {
    }

    /**
     * Called if the image request completes successfully.
     *
     * @param result Used to present the result drawable.
     */
    @MainThread
    fun onSuccess(result: Drawable?) {
    }
}
