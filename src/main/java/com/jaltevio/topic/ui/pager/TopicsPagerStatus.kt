/*
 * Status cases for the pager; only an idle state is declared.
 */
package com.jaltevio.topic.ui.pager

sealed class TopicsPagerStatus {
    object Idle : TopicsPagerStatus()
}
