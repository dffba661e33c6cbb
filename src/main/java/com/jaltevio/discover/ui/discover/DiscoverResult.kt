/*
 * Messages the executor hands to the reducer: the rows to show, or the failure of a load.
 */
package com.jaltevio.discover.ui.discover

import app.follow.TopicRow

sealed class DiscoverResult {
    data class Show(val discoverItems: List<TopicRow>) : DiscoverResult()
    class LoadFailed(val t: Throwable) : DiscoverResult()
}
