/*
 * Single-topic side effects, of which Idle is the only one.
 */
package com.jaltevio.topic.ui.single

sealed class SingleTopicEffect {

    object Idle : SingleTopicEffect()
}
