/*
 * One item of the bulk count reply, pairing a container id with its comment count.
 */
package com.jaltevio.comments.data.remote

import androidx.annotation.Keep

@Keep
data class VfBulkCommentsCountResponse(
    val containerId: String,
    val commentCount: Int,
)
