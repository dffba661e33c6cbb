/*
 * Reply to the per-container visible count request, holding only its total.
 */
package com.jaltevio.comments.data.remote

import androidx.annotation.Keep

@Keep
data class VfCommentsCountResponse(
    val total: Int
)
