/*
 * Shows the Discover topic list and feeds the user's actions to DiscoverViewModel in MVI style.
 * Adapter events are mapped to DiscoverEvent and pushed into an event relay that subscribe
 * exposes. render draws each DiscoverStore.State. handleLabel turns labels into navigation, either
 * within this graph or by handing a NavigationFlow to the host activity.
 */
package com.jaltevio.discover.ui.discover

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.follow.TopicEvent
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import app.observable.Disposable
import app.observable.Observer2
import app.ui.binding.DiscoverBinding
import app.ui.extensions.viewBinding
import app.ui.util.SnackbarHelper
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.jaltevio.discover.R
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mvi.EventConsumer
import subject.createEventRelay

/**
 * The Discover tab: followed author and tag counts, and the topic groups with their toggles.
 */
class DiscoverFragment : Hilt_DiscoverFragment(R.layout.fragment_discover),
    ViewRenderer<DiscoverStore.State>, EventConsumer<DiscoverEvent> {

    private val viewModel: DiscoverViewModel by viewModels()

    private val binding by viewBinding { DiscoverBinding.bind(it) }

    private val eventSubject = createEventRelay<DiscoverEvent>()

    /**
     * Created with the fragment, not the view, so it is reattached to the new RecyclerView each
     * time onViewCreated runs.
     */
    private val adapter = DiscoverTopicsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.discoverList.layoutManager = LinearLayoutManager(requireContext())
        binding.discoverList.adapter = adapter
        // Collected in the view's lifecycleScope, so collection stops with the view and a fresh
        // one starts with the next view, leaving no duplicate collectors.
        adapter.observeEvents().onEach { emitEvent(it.toDiscoverEvent()) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Bound last, after the list and its event forwarding are ready.
        viewModel.bind(this, viewLifecycleOwner.essentyLifecycle())
    }

    override fun subscribe(observer: Observer2<DiscoverEvent>): Disposable = eventSubject.subscribe(observer)

    private fun emitEvent(event: DiscoverEvent) {
        eventSubject.onNext(event)
    }

    override fun render(model: DiscoverStore.State) {
        when (model) {
            // Initial leaves the list as it is; Error keeps the list and offers a retry that sends
            // RetryClicked through the same relay.
            DiscoverStore.State.Initial -> Unit
            is DiscoverStore.State.Show -> adapter.setTopics(model.discoverItems)
            is DiscoverStore.State.Error -> SnackbarHelper.showWithAction(
                binding.root, null, getString(R.string.trinity_mirror_error_generic_error),
                getString(R.string.discover_retry),
            ) { emitEvent(DiscoverEvent.RetryClicked) }
        }
    }

    // The labels go as the executor sends them: ShowLoading after Load (followed authors),
    // HideLoading after Retry (followed tags), NavigateBack when a login is needed.
    fun handleLabel(label: DiscoverStore.Label) {
        when (label) {
            DiscoverStore.Label.ShowLoading -> findNavController().navigate(DiscoverDirections.toFollowedAuthors())
            DiscoverStore.Label.HideLoading -> findNavController().navigate(DiscoverDirections.toFollowedTags())
            // Sends the user to sign in with an origin of Topics from Discover, and does not pop
            // this screen.
            DiscoverStore.Label.NavigateBack ->
                consume(NavigationFlow.AuthFlow(SsoEventOrigin.Topics(Trigger.Discover)))
            is DiscoverStore.Label.OpenTopic ->
                consume(NavigationFlow.SingleTopicFlow(label.item.topicKey, label.item.topicName))
            is DiscoverStore.Label.ShowTopicUpdatedFeedback -> SnackbarHelper.showSimple(
                binding.root,
                getString(if (label.item.isSelected) R.string.snackbar_topic_added else R.string.snackbar_topic_removed),
            )
        }
    }

    /**
     * The host activity must implement NavigationFlowConsumer; otherwise this cast throws
     * ClassCastException.
     */
    private fun consume(flow: NavigationFlow) {
        (requireActivity() as NavigationFlowConsumer).consume(flow)
    }

    /**
     * As a when expression without else, this must cover every TopicEvent case; each one maps to a
     * DiscoverEvent carrying the same item.
     */
    private fun TopicEvent.toDiscoverEvent(): DiscoverEvent = when (this) {
        is TopicEvent.TopicClicked -> DiscoverEvent.TopicClicked(item)
        is TopicEvent.ToggleTopic -> DiscoverEvent.TopicToggled(item)
        TopicEvent.FollowedAuthorsClicked -> DiscoverEvent.FollowedAuthorsClicked
        TopicEvent.FollowedTagsClicked -> DiscoverEvent.FollowedTagsClicked
    }
}
