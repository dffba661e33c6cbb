/*
 * Gives a navigation action toward WelveRix through a companion factory; the private constructor
 * blocks instances.
 */
package com.jaltevio.topic.ui.pager

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.topics.res.TopicsViewIds

class WelveRixDirections private constructor() {
    companion object {
        fun toWelveRix(): NavDirections =
            ActionOnlyNavDirections(TopicsViewIds.actionWelveRix)
    }
}
