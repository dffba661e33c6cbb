/*
 * Builds MVIKotlin stores for one topic screen. create returns an inner TopicStore that delegates
 * every Store member to a store made by storeFactory, with initial state seeded from the arguments
 * and the subscription repository's premium check. InitTopicAction sends one refresh action to the
 * shared topicExecutor, whose results TopicReducer folds into state. reset() then bridges global
 * EventBus events into store intents, and dispose() tears down both the bridge and the store.
 */
package app.topic

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import events.Event
import events.EventBus
import events.matchesTopic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import subscription.SubscriptionRepository

class TopicStoreFactory(
    private val storeFactory: StoreFactory,
    private val topicExecutor: TopicExecutor
) {
    /**
     * With autoInit true the store starts its bootstrapper on creation, so the first refresh
     * begins right away; EventBus listening starts only once the caller invokes reset().
     */
    fun create(
        topicKey: String,
        isFirstTopic: Boolean,
        isSubscriptionRequired: Boolean,
        subscriptionAccessor: SubscriptionRepository,
        autoInit: Boolean = true
    ): TopicContract =
        TopicStore(autoInit, topicKey, isFirstTopic, isSubscriptionRequired, subscriptionAccessor)

    private object TopicReducer : Reducer<TopicContract.State, TopicResult> {

        // A teaser result replaces all teaser, advert and popular-tag data at once and ends
        // loading; a subscription refresh changes only the active flag and leaves loaded content
        // as it was.
        override fun TopicContract.State.reduce(msg: TopicResult): TopicContract.State =
            when (msg) {
                is TopicResult.TeaserItemsResult -> copy(
                    teaserItems = msg.teaserItems,
                    currentTopic = msg.currentTopic,
                    cachedAdverts = msg.adTeaserItems,
                    popularTagTeaser = msg.popularTagTeaser,
                    isLoading = false
                )
                is TopicResult.RefreshAfterSubscription -> copy(isSubscriptionActive = msg.isSubscriptionActive)
            }
    }

    /**
     * The store parameter's default is evaluated at construction, so each TopicStore owns a fresh
     * store while every one of them gets the same topicExecutor instance from the factory lambda.
     */
    private inner class TopicStore(autoInit: Boolean,
                                   private val topicName: String,
                                   isFirstTopic: Boolean,
                                   isSubscriptionRequired: Boolean,
                                   subscriptionAccessor: SubscriptionRepository,
                                   private val store: Store<TopicContract.Event, TopicContract.State, TopicContract.Effect> =
        storeFactory.create(
            "TopicStore",
            autoInit,
            TopicContract.State(
                topicName,
                isFirstTopic,
                isSubscriptionRequired,
                subscriptionAccessor.hasPremiumAccess()
            ),
            InitTopicAction(topicName, isFirstTopic, subscriptionAccessor.hasPremiumAccess()),
            { topicExecutor },
            TopicReducer
        )
    ) : TopicContract, Store<TopicContract.Event, TopicContract.State, TopicContract.Effect> by store {

        private var job: Job? = null

        override fun reset() {
            // Each call cancels the previous collector before replacing the stored job, so only
            // one collector is active and dispose() cancels it.
            job?.cancel()
            // UNDISPATCHED runs the coroutine in the calling thread up to its first suspension, so
            // collection of the event flow is already set up when reset returns.
            job = CoroutineScope(topicExecutor.mainContext).launch(start = CoroutineStart.UNDISPATCHED) {
                // Subscription changes apply to every topic; load state updates only to this one.
                EventBus.events
                    .filter { it is Event.TopicLoadState || it is Event.SubscriptionActive }
                    .collectLatest { event ->
                        if (event is Event.SubscriptionActive) {
                            accept(TopicContract.Event.RefreshAfterSubscription(event.active))
                        } else if (event is Event.TopicLoadState && event.matchesTopic(topicName)) {
                            // The event's isLoading value is forwarded as is, letting the executor
                            // react to load state changes for this topic only.
                            accept(TopicContract.Event.TopicUpdated(event.isLoading))
                        }
                    }
            }
        }

        // Stops the event listener started by reset, if any, then disposes the delegated store,
        // which stops its executor and bootstrapper.
        override fun dispose() {
            job?.cancel()
            store.dispose()
        }
    }

    private class InitTopicAction(
        private val topicKey: String,
        private val isFirstTopic: Boolean,
        private val isSubscriptionActive: Boolean
    ) : CoroutineBootstrapper<RefreshAction>() {
        /**
         * Dispatched once at store init; the premium flag is the value read when the store was
         * created, not at dispatch time.
         */
        override fun invoke() {
            dispatch(RefreshAction.Refresh(topicKey, isFirstTopic, isSubscriptionActive))
        }
    }
}
