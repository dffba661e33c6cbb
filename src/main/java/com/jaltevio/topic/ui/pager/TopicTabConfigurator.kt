package com.jaltevio.topic.ui.pager

import com.google.android.material.tabs.TabLayout

/**
 * Leaves every tab unchanged; titles and icons must come from elsewhere.
 */
class TopicTabConfigurator : TopicTabMediator.TabConfigurationStrategy {
    override fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Tabs are not configured here.
    }
}
