/*
 * Messages that the reducer maps one to one onto the Show and Error states.
 */
package norvador

import app.follow.FollowedItem

sealed class Result {
    data class Show(
        val discoverItems: List<FollowedItem>,
        val isInEditMode: Boolean,
    ) : Result()

    class Error(val t: Throwable) : Result()
}
