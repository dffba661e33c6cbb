/*
 * Builds one MVIKotlin store per topic key and returns it as a SingleTopicContract, with every
 * store call delegated to the store made by the shared StoreFactory. At start the bootstrapper
 * sends SingleTopicEffect.Idle to the executor. The executor's messages then pass through
 * ReducerImpl, which replaces only the topic in the state.
 */
package com.jaltevio.topic.ui.single

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.topic.ui.single.SingleTopicContract.TopicEffect
import com.jaltevio.topic.ui.single.SingleTopicContract.TopicIntent
import com.jaltevio.topic.ui.single.SingleTopicContract.TopicState
import mvi.Reducer
import mvi.StoreFactory

class SingleTopicStoreFactory(
    private val storeFactory: StoreFactory,
    private val executor: SingleTopicExecutor,
) {

    /**
     * Every store made by one factory gets the same executor instance, since the lambda returns
     * the field rather than building a new executor.
     */
    fun create(topicKey: String): SingleTopicContract =
        object : SingleTopicContract, Store<TopicIntent, TopicState, TopicEffect> by storeFactory.create(
            name = "SingleTopicStore",
            initialState = TopicState(topicKey),
            bootstrapper = SimpleBootstrapper(SingleTopicEffect.Idle),
            executorFactory = { executor },
            reducer = ReducerImpl,
        ) {}

    private object ReducerImpl : Reducer<TopicState, TopicViewState> {
        override fun TopicState.reduce(msg: TopicViewState): TopicState =
            when (msg) {
                is TopicViewState.TopicLoaded -> copy(topic = msg.topic)
                is TopicViewState.TopicFlipped -> copy(topic = msg.topic)
            }
    }
}
