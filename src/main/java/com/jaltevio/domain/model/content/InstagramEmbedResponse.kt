/*
 * Wraps embed HTML; EMPTY is one shared instance with empty html.
 */
package com.jaltevio.domain.model.content

data class InstagramEmbedResponse(val html: String) {
    companion object {
        val EMPTY = InstagramEmbedResponse("")
    }
}
