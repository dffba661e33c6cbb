/*
 * Sets up a ViewPager2 with a topic adapter and tab titles in onViewCreated, then binds the view
 * model so store states reach render and intents from the event relay reach the store. Page
 * changes, retry clicks on the error view and the close label all become intents. render swaps
 * between the error view, used for loading and failure, and the pager, and moves the pager to the
 * topic the state names. View references exist only between onViewCreated and onDestroyView.
 */
package com.jaltevio.topic.ui.pager

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.observable.Disposable
import app.observable.Observer2
import app.topics.res.TopicsLayoutIds
import app.topics.res.TopicsViewIds
import app.util4.FeatureGate
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jaltevio.sharedui.view.GeneralErrorView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mvi.EventConsumer
import mvi.EventObserver
import subject.createEventRelay

/**
 * My News: one tab per selected topic, each page a topic feed or the podcast list.
 */
class TopicsPagerFragment : Hilt_TopicsPagerFragment(TopicsLayoutIds.fragment_topics_pager),
    EventObserver<TopicsPagerStore.State>,
    EventConsumer<TopicPagerIntent> {

    /**
     * Read only when an error state renders; it must be assigned by then.
     */
    lateinit var featureGate: FeatureGate

    private val viewModel: TopicsPagerViewModel by viewModels()

    private val eventSubject = createEventRelay<TopicPagerIntent>()

    /**
     * Readable from outside but set only here; null outside the view's lifetime.
     */
    var viewPager: ViewPager2? = null
        private set
    var pagerAdapter: TopicPagerAdapter? = null
        private set
    private var errorView: GeneralErrorView? = null
    /**
     * Kept so a new error render can cancel the previous retry-click collector.
     */
    private var refreshClicksJob: Job? = null

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Positions at or beyond the adapter's count emit nothing.
            pagerAdapter?.takeIf { position < it.itemCount }?.let {
                emitEvent(TopicPagerIntent.TopicSelectedUserIntent(it.getTopic(position)))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pages are child fragments tied to the view lifecycle.
        val adapter = TopicPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        val pager = view.findViewById<ViewPager2>(TopicsViewIds.vpTopicsPager)
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(pageChangeCallback)
        TabLayoutMediator(view.findViewById<TabLayout>(TopicsViewIds.tlTopicsPager), pager) { tab, position ->
            tab.text = adapter.getTopic(position).name
        }.attach()
        viewPager = pager
        pagerAdapter = adapter
        errorView = view.findViewById(TopicsViewIds.gevTopicsPager)
        // Bound last, since render returns early until the pager and error view fields are set.
        viewModel.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())
    }

    override fun onDestroyView() {
        // Unregistered before the reference is dropped.
        viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager = null
        pagerAdapter = null
        errorView = null
        super.onDestroyView()
    }

    override fun subscribe(observer: Observer2<TopicPagerIntent>): Disposable =
        eventSubject.subscribe(observer)

    private fun emitEvent(intent: TopicPagerIntent) {
        eventSubject.onNext(intent)
    }

    override fun render(model: TopicsPagerStore.State) {
        val pager = viewPager ?: return
        val error = errorView ?: return
        when (model) {
            // Idle leaves the screen as it is.
            TopicsPagerStore.State.Idle -> Unit
            TopicsPagerStore.State.Loading -> showError(error, pager, GeneralErrorView.LOADING)
            is TopicsPagerStore.State.Error -> {
                showError(
                    error, pager,
                    if (featureGate.isEnabled()) GeneralErrorView.UNKNOWN else GeneralErrorView.NO_CONNECTION,
                )
                refreshClicksJob?.cancel()
                // Collected in the view lifecycle's scope, so it also stops with the view.
                refreshClicksJob = error.getRefreshClicks().onEach { emitEvent(TopicPagerIntent.RetryIntent) }
                    .launchIn(viewLifecycleOwner.lifecycleScope)
            }
            is TopicsPagerStore.State.Show -> {
                error.isVisible = false
                pager.isVisible = true
                pagerAdapter?.apply {
                    submitTopics(model.topics)
                    // While swiping, the user's position is kept. Otherwise the target is 0 on
                    // reset or the current topic's index: with topics A, B, C, current B and the
                    // pager on 0, it jumps to 1 without animation; -1, a topic not found, leaves
                    // the pager alone.
                    if (!model.isSwiping) {
                        val index = if (model.resetPosition) 0 else indexOfTopicId(model.currentTopicId)
                        if (index >= 0 && index != pager.currentItem) pager.setCurrentItem(index, false)
                    }
                }
            }
        }
    }

    private fun showError(error: GeneralErrorView, pager: ViewPager2, type: Int) {
        pager.isVisible = false
        error.isVisible = true
        error.showErrorType(type)
    }

    fun handleLabel(label: TopicsPagerStore.Label) {
        when (label) {
            // The close label is forwarded as a load-more intent.
            TopicsPagerStore.Label.ClosePagerLabel -> emitEvent(TopicPagerIntent.LoadMoreIntent)
        }
    }

    fun refresh() {
        viewModel.refresh()
    }
}
