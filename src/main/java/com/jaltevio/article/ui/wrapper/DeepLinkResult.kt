/*
 * Failure outcomes of opening a deep link, each mapped to an error effect.
 */
package com.jaltevio.article.ui.wrapper

sealed class DeepLinkResult {
    data class InvalidUrl(val url: String) : DeepLinkResult()

    object NoNetwork : DeepLinkResult()

    data class Unknown(val throwable: Throwable) : DeepLinkResult()
}
