/*
 * Plain enum of request starting points, carried by the Bookmarks, Authors and Topics origins.
 */
package com.jaltevio.domain.model.auth

/**
 * Where on a screen a sign-in request started.
 */
enum class Trigger {
    Article,
    Teaser,
    Bio,
    List,
    Discover,
    Screen
}
