/*
 * Provides argument-free NavDirections for the followed-tags and followed-authors destinations,
 * each wrapping one navigation action ID; the private constructor leaves only the companion
 * functions usable.
 */
package com.jaltevio.discover.ui.discover

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jaltevio.discover.R

class DiscoverDirections private constructor() {

    companion object {
        fun toFollowedTags(): NavDirections = ActionOnlyNavDirections(R.id.actionToFollowedTags)
        fun toFollowedAuthors(): NavDirections = ActionOnlyNavDirections(R.id.actionToFollowedAuthors)
    }
}
