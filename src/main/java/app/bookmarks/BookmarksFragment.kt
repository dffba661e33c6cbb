/*
 * Builds the teaser adapter and the grid in onViewCreated, turns the adapter's click flows into
 * store intents, renders store states and handles labels as navigation or a snackbar. The store is
 * kept in a field across view recreation and disposed only in onDestroy, while the adapter is
 * dropped in onDestroyView, so clicks that arrive after that are ignored. Every resume sends
 * SelectAllIntent. The bookmarks field mirrors the list of the last Loaded or Idle state, so that
 * label positions can be resolved to articles.
 */
package app.bookmarks

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.BookmarksStore.BookmarksIntent
import app.bookmarks.BookmarksStore.BookmarksLabel
import app.bookmarks.BookmarksStore.BookmarksState
import app.bookmarks.res.BookmarksIds
import app.bookmarks.res.BookmarksLayouts
import app.bookmarks.res.BookmarksStrings
import app.bookmarks.res.TeaserAdapter
import app.config.FlavorConfig
import app.config.feature.FeatureConfig
import app.feed.image.ImageRatioResolver
import app.feed.item.FeedItem2
import app.feed.item.TeaserClickEvent
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import app.time.TimestampFormatter
import auth.SessionManager2
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import subscription.SubscriptionRepository
import teaser.adapter.TeaserAdapterHelperDelegate
import teaser.adapter.TeaserListAdapter

/**
 * The Bookmarks tab: the bookmarked articles of the signed-in user, through [BookmarksFeature]'s store.
 */
class BookmarksFragment : BookmarksHiltFragment(BookmarksLayouts.fragment_bookmarks) {

    /**
     * Any read before assignment throws UninitializedPropertyAccessException; onViewCreated reads
     * all of these except timeFormatter, which the teaser config reads only when it formats a
     * timestamp.
     */
    lateinit var bookmarksFeature: BookmarksFeature
    lateinit var remoteConfig: FeatureConfig
    lateinit var flavorConfig: FlavorConfig
    lateinit var imageRatioResolver: ImageRatioResolver
    lateinit var timeFormatter: TimestampFormatter
    lateinit var loginRepository: SessionManager2
    lateinit var subscriptionRepository: SubscriptionRepository

    /**
     * Outlives the view so that returning to the tab reuses the same store; it is null before the
     * first view and after onDestroy.
     */
    private var store: BookmarksStore? = null
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var adapter: TeaserListAdapter? = null
    /**
     * Only Loaded and Idle states replace it; label positions index into its Article entries.
     */
    private var bookmarks: List<FeedItem2> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = createTeaserListConfig()
        // The double-bang makes a logoRes that does not resolve to a drawable throw here.
        val teaserAdapter = TeaserListAdapter(
            TeaserAdapter(
                config,
                imageRatioResolver,
                AppCompatResources.getDrawable(requireContext(), flavorConfig.logoRes)!!,
                config.isTapTagEnabled,
                loginRepository,
                subscriptionRepository,
            ),
            viewLifecycleOwner,
            flavorConfig.isNotificationsEnabled,
        )
        adapter = teaserAdapter
        view.findViewById<RecyclerView>(BookmarksIds.rvBookmarks).apply {
            // The grid has maxColumnCount columns, and each position takes the span the adapter
            // gives its item; for example, with two columns a teaser whose span is two fills a
            // row.
            layoutManager = GridLayoutManager(context, config.maxColumnCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        teaserAdapter.getSpanSize(teaserAdapter.getTeaserItem(position))
                }
            }
            this.adapter = teaserAdapter
        }
        // Primary clicks open an article, secondary clicks its comments, tertiary clicks remove
        // the bookmark, and quaternary clicks open a tag.
        with(teaserAdapter) {
            getPrimaryClicksFlow().emitAs(BookmarksIntent::ArticleClicked)
            getSecondaryClicksFlow().emitAs(BookmarksIntent::CommentClicked)
            getTertiaryClicksFlow().emitAs(BookmarksIntent::RemoveBookmarkIntent)
            getQuaternaryClicksFlow().emitAs(BookmarksIntent::TagClicked)
        }
        // One store a fragment: the feature's one executor serves a single store, and the view is
        // made again on each return to the tab.
        val bookmarksStore = store ?: bookmarksFeature.createStore().also { store = it }
        // Both collections run in the view's lifecycle scope, so they stop with the view and start
        // again on the next onViewCreated against the same store.
        bookmarksStore.states.onEach(::render).launchIn(viewLifecycleOwner.lifecycleScope)
        bookmarksStore.labels.onEach(::handleLabel).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // Before the first onViewCreated, and after onDestroy, the store is null and nothing is
        // sent.
        store?.accept(BookmarksIntent.SelectAllIntent)
    }

    override fun onDestroyView() {
        // Clearing the adapter makes the click handlers in emitAs return early for any event that
        // still arrives.
        adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The store is disposed only here, so it survives the view being destroyed while the
        // fragment lives on.
        store?.dispose()
        store = null
        super.onDestroy()
    }

    /**
     * Drops an event when the adapter is gone or the position is not valid; otherwise it maps the
     * list position to the original position and sends the intent built from it.
     */
    private fun Flow<TeaserClickEvent>.emitAs(intent: (Int) -> BookmarksIntent) {
        onEach { event ->
            val teaserAdapter = adapter ?: return@onEach
            if (teaserAdapter.isValidPosition(event.position)) {
                store?.accept(intent(teaserAdapter.toOriginalPosition(event.position)))
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun render(state: BookmarksState) {
        // Returns when a state arrives after the view is gone.
        val root = view ?: return
        // Login is read from the session on every render, not from the state.
        val loggedIn = loginRepository.isLoggedIn()
        // The spinner shows only for a logged-in user in Loading or Empty; when logged out it
        // stays hidden whatever the state.
        root.findViewById<ProgressBar>(BookmarksIds.pbBookmarks).visibility =
            if (loggedIn && (state is BookmarksState.Loading || state is BookmarksState.Empty)) View.VISIBLE else View.GONE
        // A logged-out user sees the not-logged empty view in every state.
        showStub(root, BookmarksIds.stubBookmarksEmptyNotLogged, BookmarksIds.bookmarks_empty_list_not_logged, !loggedIn)
        // The logged-in empty view shows for Idle and Error; every other state hides it.
        showStub(root, BookmarksIds.stubBookmarksEmptyLogged, BookmarksIds.bookmarks_empty_list_logged,
            loggedIn && (state is BookmarksState.Idle || state is BookmarksState.Error))
        // Only Loaded and Idle change the list, and SelectionMode only toggles the delete button;
        // other states leave both alone.
        when (state) {
            is BookmarksState.Loaded -> {
                bookmarks = state.bookmarks
                adapter?.submitList(state.bookmarks)
            }
            is BookmarksState.Idle -> {
                bookmarks = emptyList()
                adapter?.submitList(emptyList())
            }
            is BookmarksState.SelectionMode ->
                root.findViewById<FloatingActionButton>(BookmarksIds.fabBookmarksDelete).visibility =
                    if (state.selectionModeEnabled) View.VISIBLE else View.GONE
            else -> Unit
        }
    }

    /**
     * Inflating a ViewStub replaces it in the hierarchy, so the inflated id is checked first; a
     * stub is inflated only when it must become visible, and a stub that is never shown is never
     * inflated.
     */
    private fun showStub(root: View, stubId: Int, inflatedId: Int, visible: Boolean) {
        val inflated = root.findViewById<View>(inflatedId)
        when {
            inflated != null -> inflated.visibility = if (visible) View.VISIBLE else View.GONE
            // The get-started listener is attached once, at inflation; if the inflated layout has
            // no such button, nothing is attached.
            visible -> root.findViewById<ViewStub>(stubId).inflate().findViewById<View>(BookmarksIds.btnBookmarksGetStarted)
                ?.setOnClickListener { navigate(NavigationFlow.AuthFlow(SsoEventOrigin.Bookmarks(Trigger.Screen))) }
        }
    }

    private fun handleLabel(label: BookmarksLabel) {
        when (label) {
            is BookmarksLabel.OpenArticle -> articleAt(label.position)?.let {
                // Opens without the comments flag and with -1, while OpenCommentedArticle sets the
                // flag to true.
                navigate(NavigationFlow.SingleArticleFlow(it.articleUi, false, -1))
            }
            is BookmarksLabel.OpenCommentedArticle -> articleAt(label.position)?.let {
                navigate(NavigationFlow.SingleArticleFlow(it.articleUi, true, -1))
            }
            is BookmarksLabel.OpenTopic -> navigate(NavigationFlow.SingleTopicFlow(label.topicKey, label.activityTitle))
            is BookmarksLabel.OpenSubscription -> navigate(NavigationFlow.SubscriptionFlow(label.trigger))
            // With no view there is no snackbar; its undo action sends ExitSelectionModeIntent to
            // the store.
            BookmarksLabel.DismissLabel -> view?.let {
                Snackbar.make(it, com.solrodor.getwestlondon.R.string.bookmarks_removed, SNACKBAR_DURATION_MS)
                    .setAction(BookmarksStrings.bookmarks_undo) { store?.accept(BookmarksIntent.ExitSelectionModeIntent) }
                    .show()
            }
            // CloseBookmarks is received but does nothing.
            BookmarksLabel.CloseBookmarks -> Unit
        }
    }

    private fun articleAt(position: Int): FeedItem2.Article? =
        bookmarks.filterIsInstance<FeedItem2.Article>().getOrNull(position)

    /**
     * requireActivity throws when the fragment is not attached, and the cast throws if the host
     * does not implement NavigationFlowConsumer.
     */
    private fun navigate(flow: NavigationFlow) {
        (requireActivity() as NavigationFlowConsumer).consume(flow)
    }

    /**
     * A new config is built on each onViewCreated; the vals are fixed at creation, while
     * isLandscape and enabledCheck read the current orientation on every call.
     */
    private fun createTeaserListConfig(): TeaserAdapterHelperDelegate =
        object : TeaserAdapterHelperDelegate {
            override val isLandscape: Boolean
                get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            override val largeSpan: Int = flavorConfig.teaserListConfig.spanSizeLarge
            override val smallSpan: Int = flavorConfig.teaserListConfig.spanSizeSmall
            override val isTapTagEnabled: Boolean = remoteConfig.getBoolean("enable_tap_tag_teasers")
            // Both column counts come from spanCount, so the grid size and the column count always
            // match.
            override val columnCount: Int = flavorConfig.teaserListConfig.spanCount
            override val maxColumnCount: Int = flavorConfig.teaserListConfig.spanCount
            override val isTablet: Boolean = flavorConfig.isTabletLayout
            override val enabledCheck: () -> Boolean = { isLandscape }
            override val timestampFormatter: (Long) -> String = { timeFormatter.formatElapsed(it) }
        }

    private companion object {
        /**
         * Passed to Snackbar.make as a length in milliseconds rather than one of the Snackbar
         * constants.
         */
        const val SNACKBAR_DURATION_MS = 3000
    }
}
