/*
 * Reply to the single-container fetch, which carries the container uuid both at top level and
 * nested, with snake_case property names.
 */
package com.jaltevio.comments.data.remote

import androidx.annotation.Keep

@Keep
data class VfCommentsContainerResponse(
    val more_available: Boolean,
    val content_container_uuid: String,
    val container: Container
) {
     @Keep
     data class Container(
        val content_container_uuid: String
    )
}
