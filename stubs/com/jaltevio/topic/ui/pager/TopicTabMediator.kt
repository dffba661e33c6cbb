// Stands for com.google.android.material.tabs.TabLayoutMediator under the name TopicTabMediator.
package com.jaltevio.topic.ui.pager

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Holds only the strategy interface, while TabLayoutMediator also takes a TabLayout and a
 * ViewPager2 and has attach.
 */
class TopicTabMediator {
    interface TabConfigurationStrategy : TabLayoutMediator.TabConfigurationStrategy {
        fun configureTab(tab: TabLayout.Tab, position: Int)
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = configureTab(tab, position)
    }
}
