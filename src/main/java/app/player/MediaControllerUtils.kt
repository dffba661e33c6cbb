/*
 * controllerMatches is false for a null id. It is also false when the controller has no metadata
 * or description, since null never equals a non-null id.
 */
package app.player

import android.support.v4.media.session.MediaControllerCompat

object MediaControllerUtils {
    /** True when the controller's current item is the given media id. */
    fun controllerMatches(mediaController: MediaControllerCompat, mediaId: String?): Boolean =
        mediaId != null && mediaController.metadata?.description?.mediaId == mediaId
}
