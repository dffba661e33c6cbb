/*
 * Sealed and Serializable, so an origin can go in a bundle and a when over it covers every case.
 */
package com.jaltevio.domain.model.auth

import java.io.Serializable

/**
 * The feature that asked for sign-in; the sign-in result carries it back so that only the asking
 * screen reacts.
 */
sealed class SsoEventOrigin : Serializable {
    /**
     * The three list features also record the Trigger; the rest are data-free singletons.
     */
    data class Bookmarks(val trigger: Trigger) : SsoEventOrigin()
    data class Authors(val trigger: Trigger) : SsoEventOrigin()
    data class Topics(val trigger: Trigger) : SsoEventOrigin()
    object Comments : SsoEventOrigin()
    object MyAccount : SsoEventOrigin()
    object Puzzle : SsoEventOrigin()
    object Tutorial : SsoEventOrigin()
    object NotSet : SsoEventOrigin()
}
