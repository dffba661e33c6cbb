/*
 * Builds the topics pager store by wrapping a store made by the injected StoreFactory. The inner
 * store starts Idle, runs a bootstrapper that dispatches one initial action, uses the injected
 * executor and reduces TopicsLoadState messages into State. The wrapper forwards every
 * TopicsPagerStore member straight to that inner store.
 */
package com.jaltevio.topic.ui.pager

import mvi.Reducer
import mvi.StoreFactory
import com.arkivanov.mvikotlin.core.rx.Disposable
import rx.Observer
import store.Bootstrapper

@Suppress("MagicNumber")
class TopicsPagerStoreFactory(
    private val storeFactory: StoreFactory,
    val topicsPagerExecutor: TopicsPagerExecutor,
) {

    fun createStore(
    ): TopicsPagerStore = TopicsPagerStoreWrapper(this)

    private class TopicsPagerStoreWrapper(
        factory: TopicsPagerStoreFactory,
    ) : TopicsPagerStore {

        // The executor factory returns the same executor instance each time, so every store built
        // by this factory shares one executor.
        private val store = factory.storeFactory.create(
            name = "TopicsPagerStore",
            initialState = TopicsPagerStore.State.Idle,
            bootstrapper = InitialIntentAction(),
            executorFactory = { factory.topicsPagerExecutor },
            reducer = TopicsPagerReducer,
        )

        override fun states(observer: Observer<in TopicsPagerStore.State>): Disposable =
            store.states(observer)

        override fun labels(observer: Observer<in TopicsPagerStore.Label>): Disposable =
            store.labels(observer)

        override val state get() = store.state

        override val isDisposed get() = store.isDisposed

        override fun init() = store.init()

        override fun dispose() = store.dispose()

        override fun accept(intent: TopicsPagerStore.Intent) = store.accept(intent)
    }

    /**
     * TopicsLoaded and LoadFailed always replace the state. The two selection messages only act on
     * Show: from Loading they leave it Loading, and from Show they keep its topics, swap the
     * current id, drop resetPosition to false and set isSwiping to true only for TopicSelected.
     */
    private object TopicsPagerReducer : Reducer<TopicsPagerStore.State, TopicsLoadState> {
        override fun TopicsPagerStore.State.reduce(
            msg: TopicsLoadState,
        ): TopicsPagerStore.State =
            when (msg) {
                is TopicsLoadState.TopicsLoaded -> TopicsPagerStore.State.Show(
                    topics = msg.topics,
                    currentTopicId = msg.currentTopicId,
                    resetPosition = msg.resetPosition,
                )
                is TopicsLoadState.TopicIdSelected -> if (this !is TopicsPagerStore.State.Show) this else TopicsPagerStore.State.Show(
                    topics = (this as TopicsPagerStore.State.Show).topics,
                    currentTopicId = msg.currentTopicId,
                )
                is TopicsLoadState.TopicSelected -> if (this !is TopicsPagerStore.State.Show) this else TopicsPagerStore.State.Show(
                    topics = (this as TopicsPagerStore.State.Show).topics,
                    currentTopicId = msg.currentTopic.numericId,
                    isSwiping = true,
                )
                is TopicsLoadState.LoadFailed -> TopicsPagerStore.State.Error(msg.t)
                // An empty topic result shows as Loading rather than as a Show with no topics.
                TopicsLoadState.NoTopics -> TopicsPagerStore.State.Loading
            }
    }

    /**
     * Dispatches a single TopicsPagerStatus.Idle action each time it is invoked.
     */
    private class InitialIntentAction : Bootstrapper<TopicsPagerStatus>() {
        override fun invoke() {
            dispatch(TopicsPagerStatus.Idle)
        }
    }
}
