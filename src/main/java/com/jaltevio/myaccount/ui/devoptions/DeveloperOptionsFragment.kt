/*
 * Developer options screen that turns button taps, dialog input and history-row actions into Event
 * values pushed through one relay. The view model subscribes to that relay through the
 * EventConsumer side after bind in onViewCreated. The store answers in two ways: State values
 * passed to render, which fill the history list, and Label side effects passed to
 * handleSideEffect. Those side effects navigate, open a share chooser, show the add-URL dialog,
 * open a stored link or show a snackbar. The history adapter is created in onViewCreated and used
 * later by render.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.jaltevio.myaccount.databinding.FragmentDeveloperOptionsBinding
import com.jaltevio.sharedui.OnBackPressedDelegate
import app.resource.ids.ColorResources
import intents.ExternalLauncher
import mvi.EventConsumer
import mvi.EventObserver
import app.navigation.navigateIfAvailable
import app.observable.Disposable
import observable.Observer
import relay.RelayFactory
import app.factory.IdResources
import app.factory.LayoutResources
import app.factory.StringResources
import app.ui.util.SnackbarHelper
import app.ui.extensions.viewBinding

class DeveloperOptionsFragment :
    BaseFragmentWithToolbar(LayoutResources.fragment_developer_options), HistoryAdapter.ItemActionListener,
    EventObserver<DeveloperOptionsStore.State>, EventConsumer<DeveloperOptionsFragment.Event> {

    /**
     * Owns toolbar and back-press wiring; setupToolbar only forwards to it.
     */
    private val onBackPressedDelegate = OnBackPressedDelegate()

    private val binding by viewBinding(FragmentDeveloperOptionsBinding::bind)
    /**
     * Public and lateinit, so it must be assigned from outside before an OpenTestUrl label reaches
     * openLink, or that call throws UninitializedPropertyAccessException.
     */
    lateinit var linkDispatcherNavigatable: ExternalLauncher
    private lateinit var historyAdapter: HistoryAdapter
    private val viewModel: DeveloperOptionsViewModel by viewModels()

    /**
     * Shared stream behind dispatchEvent, which pushes events into it, and subscribe, which hands
     * it to observers.
     */
    private val eventRelay = RelayFactory.create<Event>()

    /**
     * Each case is a UI intent; object cases carry no data, data-class cases carry the URL and,
     * where needed, the title from the row or dialog.
     */
    sealed class Event {
        object DeveloperMenuClicked : Event()

        object SnackBarClicked : Event()

        object ShareChannelIdClicked : Event()

        object AddTestUrlClicked : Event()

        data class TestUrlClicked(val url: String) : Event()

        data class RemoveTestUrlClicked(val url: String, val title: String) : Event()

        data class AddArticleHistory(val url: String, val title: String) : Event()
    }

    /**
     * Builds the add-URL dialog from its own layout; nothing is trimmed or checked here.
     */
    private fun showTestUrlDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle("Enter Test URL")
        val view = View.inflate(requireActivity(), LayoutResources.developer_options_dialog_view, null)

        builder.setView(view)
        val titleEditText = view.findViewById<EditText>(IdResources.title_search_EditText)
        val urlEditText = view.findViewById<EditText>(IdResources.url_search_EditText)

        // Sends the raw field texts, URL first and title second to match AddArticleHistory's
        // parameter order, so empty fields go out as empty strings.
        builder.setPositiveButton(getString(StringResources.developer_dialog_add_button)) { _, _ ->
            dispatchEvent(Event.AddArticleHistory(urlEditText.text.toString(), titleEditText.text.toString()))
        }
        // Cancel only closes the dialog and dispatches no event.
        builder.setNegativeButton(getString(StringResources.developer_dialog_cancel_button)) { dialog, _ ->
            dialog.cancel()
        }
        builder.show()
    }
    private fun showUrlStatus(status: DeveloperOptionsStore.Label.SnackBarStatus) {
        // Used as an expression, this when must cover every status, so a new status fails to
        // compile until it gets a message here.
        val message = when (status) {
            DeveloperOptionsStore.Label.SnackBarStatus.Added -> getString(StringResources.developer_option_url_added)
            DeveloperOptionsStore.Label.SnackBarStatus.Failed -> getString(StringResources.developer_option_url_invalid)
            DeveloperOptionsStore.Label.SnackBarStatus.Duplicate -> getString(StringResources.developer_option_url_exist)
        }
        // Anchored to the content coordinator layout so the snackbar sits inside this screen's
        // layout.
        SnackbarHelper.showSimple(binding.fragmentDeveloperContentCoordinatorLayout, message)
    }

    private fun openLink(url: String) {
        val activity = requireActivity()
        // Entries that UrlHistoryRepository takes as article ids go to openArticle, which opens the
        // article; every other string is parsed as a Uri and handed to shareFile.
        if (UrlHistoryRepository.isArticleId(url)) {
            linkDispatcherNavigatable.openArticle(activity, url)
        } else {
            linkDispatcherNavigatable.shareFile(activity, Uri.parse(url))
        }
    }

    private fun bindClickListeners() {
        binding.developerMenuButton.setOnClickListener { dispatchEvent(Event.DeveloperMenuClicked) }
        binding.snackBarButton.setOnClickListener { dispatchEvent(Event.SnackBarClicked) }
        binding.shareChannelIdButton.setOnClickListener { dispatchEvent(Event.ShareChannelIdClicked) }
        binding.addTestUrlButton.setOnClickListener { dispatchEvent(Event.AddTestUrlClicked) }
    }

    /**
     * Wraps the intent supplied by the store's share label in a system chooser titled with the
     * share-channel-id string.
     */
    private fun startShareChooser(intent: Intent) {
        requireActivity().startActivity(
            Intent.createChooser(
                intent,
                requireActivity().getString(StringResources.developer_options_share_channel_id_title)
            )
        )
    }

    /**
     * The title is dropped; only the URL travels with TestUrlClicked, while removal keeps both.
     */
    override fun onItemClicked(url: String, title: String) {
        dispatchEvent(Event.TestUrlClicked(url))
    }

    override fun onRemoveClicked(url: String, title: String) {
        dispatchEvent(Event.RemoveTestUrlClicked(url, title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()

        // Binds to the view's lifecycle, not the fragment's, so the view model's binding follows
        // the view being created and destroyed.
        viewModel.bind(this, viewLifecycleOwner.essentyLifecycle())
        // Tints the add button with colorOnPrimary from the current theme.
        ImageViewCompat.setImageTintList(
            binding.addTestUrlButton,
            ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), ColorResources.colorOnPrimary))
        )

        val layoutManager = LinearLayoutManager(requireActivity())
        binding.historyRecyclerView.layoutManager = layoutManager
        // Registers this fragment as the row listener, so row taps come back through onItemClicked
        // and onRemoveClicked.
        historyAdapter = HistoryAdapter()
        historyAdapter.setItemListener(this)
        binding.historyRecyclerView.adapter = historyAdapter

        // The toolbar's back action pops this screen off the navigation back stack.
        setupToolbar(activity, lifecycle, binding.viewAppBar.toolbar, getString(StringResources.developer_options_title)) {
            findNavController().popBackStack()
        }
    }
    fun dispatchEvent(event: Event) {
        eventRelay.onNext(event)
    }

    /**
     * Returns the relay's Disposable, which the subscriber keeps to end its subscription.
     */
    override fun subscribe(observer: Observer<Event>): Disposable = eventRelay.subscribe(observer)

    /**
     * Maps each one-shot label to a UI action; ShowError opens the same add-URL dialog that
     * AddTestUrlClicked leads to.
     */
    fun handleSideEffect(sideEffect: DeveloperOptionsStore.Label) {
        when (sideEffect) {
            DeveloperOptionsStore.Label.ShowDeveloperMenu -> navigate(DeveloperOptionsFragmentDirections.developerMenuDirections())
            DeveloperOptionsStore.Label.ShowSnackBar -> navigate(DeveloperOptionsFragmentDirections.snackBarDirections())
            is DeveloperOptionsStore.Label.ShareUAirshipChannelId -> startShareChooser(sideEffect.shareIntent)
            DeveloperOptionsStore.Label.ShowError -> showTestUrlDialog()
            is DeveloperOptionsStore.Label.OpenTestUrl -> openLink(sideEffect.url)
            is DeveloperOptionsStore.Label.DisplayUrlAddedSnackBar -> showUrlStatus(sideEffect.status)
        }
    }

    override fun render(state: DeveloperOptionsStore.State) {
        when (state) {
            is DeveloperOptionsStore.State.HistoryLoaded -> historyAdapter.setItems(state.urls, state.titles)

            // Idle leaves whatever list is already shown untouched.
            DeveloperOptionsStore.State.Idle -> {} // No UI updates needed for idle state
        }
    }

    /**
     * Overrides the base class toolbar setup so title, toolbar and back handling all go through
     * the shared delegate.
     */
    override fun setupToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        toolbar: Toolbar,
        toolbarTitle: String,
        onBackPressed: () -> Unit
    ) {
        onBackPressedDelegate.attachWithToolbar(activity, lifecycle, toolbar, toolbarTitle, onBackPressed)
    }

    /**
     * Routes every screen change from labels through the navigateIfAvailable extension on the nav
     * controller.
     */
    private fun navigate(directions: NavDirections) {
        findNavController().navigateIfAvailable(directions)
    }
}
