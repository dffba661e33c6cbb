/*
 * Shows a two-column grid of podcasts for one topic and forwards user actions to
 * PodcastsListViewModel. In onViewCreated the fragment hands itself to the view model as both the
 * state observer and the source of PodcastEvent values, then builds the recycler and a fragment
 * result listener. States arrive through render and are turned into visible UI. Events leave
 * through eventSubject, and one-shot effects are handled in handleSideEffect. The Empty state
 * triggers SetupData with the topic argument, and every ShowPodcasts render refills the adapter
 * and re-attaches the click collectors.
 */
package app.podcast.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.jaltevio.podcast.ui.list.PodcastsListViewModel
import app.config.FlavorConfig
import app.databinding.PodcastsListBinding as FragmentPodcastsListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.media.FeedItem
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import app.observable.Disposable
import app.observable.Observer2
import podcast.MediaBrowserParentActivity
import podcast.R
import podcast.adapter.PodcastAdapter
import relay.RelayFactory
import host.ActivityCallbacks
import app.ui.extensions.viewBinding
import viewevents.EventConsumer
import viewevents.EventObserver

class PodcastsListFragment :
    BaseFragment(R.layout.fragment_podcasts_list),
    EventObserver<PodcastContract.State>,
    EventConsumer<PodcastEvent> {

    /**
     * Must be assigned before onViewCreated, because setupRecycler reads it and an unset lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var flavorConfig: FlavorConfig

    private val binding by viewBinding(FragmentPodcastsListBinding::bind)
    private val viewModel by viewModels<PodcastsListViewModel>()
    /**
     * Relay that every dispatched PodcastEvent goes through, reaching each observer registered via
     * subscribe.
     */
    private val eventSubject = RelayFactory.create<PodcastEvent>()

    /**
     * Created in setupRecycler; setupClickListeners force-unwraps it, so it must run after the
     * view is set up.
     */
    private var adapter: PodcastAdapter? = null
    /**
     * Handles to the running flow collectors, kept so a later setupClickListeners call can cancel
     * them before launching replacements.
     */
    private var clickJob: Job? = null
    private var teaserJob: Job? = null

    companion object {
        /**
         * loadTopicFromArguments reads this key with !!, so a fragment not built through
         * newInstance crashes when the Empty state arrives.
         */
        private const val ARGS_TOPIC_KEY = "args_topic_key"

        fun newInstance(topicKey: String): PodcastsListFragment {
            val fragment = PodcastsListFragment()
            val args = Bundle().apply { putString(ARGS_TOPIC_KEY, topicKey) }
            fragment.arguments = args
            return fragment
        }
    }

    // region: lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Essenty lifecycle comes from the view lifecycle owner, so the binding follows the
        // view rather than the fragment instance.
        viewModel.bind(this@PodcastsListFragment, viewLifecycleOwner.essentyLifecycle())

        setupRecycler(view)
        registerResultListener()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Only a recreated fragment reconnects the view model to the activity's media browser; a
        // first creation gets its data through the Empty state path instead.
        if (savedInstanceState != null) {
            val mediaBrowser = (activity as MediaBrowserParentActivity).mediaBrowser
            val hasConnected = (activity as MediaBrowserParentActivity).onConnected()
            viewModel.connect(mediaBrowser, hasConnected)
        }
    }

    override fun onDestroy() {
        // Asks the view model to unregister its callback from the activity's current media
        // controller while the activity is still reachable.
        val mediaController = MediaControllerCompat.getMediaController(requireActivity())
        dispatchEvent(PodcastEvent.UnregisterCallback(mediaController))
        super.onDestroy()
    }

    /**
     * binding.root is the swipe-refresh container, so this toggles its spinner.
     */
    private fun setRefreshing(refreshing: Boolean) {
        binding.root.isRefreshing = refreshing
    }

    override fun subscribe(observer: Observer2<PodcastEvent>): Disposable = eventSubject.subscribe(observer)

    fun dispatchEvent(event: PodcastEvent) {
        eventSubject.onNext(event)
    }

    private fun setupRecycler(view: View) {
        adapter = PodcastAdapter(viewLifecycleOwner, flavorConfig)
        binding.recyclerView.adapter = adapter
        // Two columns per row.
        binding.recyclerView.layoutManager = GridLayoutManager(view.context, 2)
    }

    override fun render(model: PodcastContract.State) = renderState(model)

    /**
     * Initial opens the update dialog, Ready shows a toast, and Empty starts loading. An Error
     * reaches the error view only when it carries a throwable. A ShowPodcasts state with an empty
     * list shows the empty screen instead of the grid.
     */
    fun renderState(model: PodcastContract.State) {
        when (model) {
            PodcastContract.State.Initial -> showUpdateDialog()
            PodcastContract.State.Ready -> showPaymentRequired()
            PodcastContract.State.Loading, PodcastContract.State.Dismiss, PodcastContract.State.Click -> {
                /* Do nothing. */
            }
            PodcastContract.State.Refreshing -> showLoading()
            PodcastContract.State.Empty -> loadTopicFromArguments()
            is PodcastContract.State.Error -> model.throwable?.let { showErrorState() }
            is PodcastContract.State.ShowPodcasts ->
                if (model.podcasts.isEmpty()) {
                    showEmptyState()
                } else {
                    showPodcasts(model.podcasts)
                }
        }
    }

    private fun loadTopicFromArguments() {
        // The !! turns a missing topic argument into a NullPointerException.
        val topicKey = requireArguments().getString(ARGS_TOPIC_KEY)!!
        val mediaBrowser = (activity as MediaBrowserParentActivity).mediaBrowser
        dispatchEvent(PodcastEvent.SetupData(topicKey, mediaBrowser))
    }

    private fun showLoading() {
        setRefreshing(true)
        // showErrorType receives -1 here and in showPodcasts, 0 for the empty screen and 1 for the
        // error screen.
        binding.errorView.showErrorType(-1)
        binding.recyclerView.isVisible = true
    }

    private fun showEmptyState() {
        setRefreshing(false)
        binding.errorView.showErrorType(0)
        binding.recyclerView.isVisible = false
    }

    private fun showErrorState() {
        setRefreshing(false)
        binding.errorView.showErrorType(1)
        binding.recyclerView.isVisible = false
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showPodcasts(podcasts: List<FeedItem>?) {
        setRefreshing(false)
        binding.errorView.showErrorType(-1)
        binding.recyclerView.isVisible = true

        (binding.recyclerView.adapter as PodcastAdapter?)?.apply {
            setPodcasts(podcasts!!)
            notifyDataSetChanged()
        }

        // setup click listener here
        setupClickListeners()
    }

    private fun showPaymentRequired() {
        Toast.makeText(activity, "PAYMENT IS REQUIRED", Toast.LENGTH_LONG).show()
    }

    /**
     * Does nothing when the activity is null or not an ActivityCallbacks, but a null message still
     * throws on !!.
     */
    private fun showMessage(message: String?) {
        (activity as ActivityCallbacks?)?.showMessage(message!!)
    }

    private fun showUpdateDialog() {
        val dialogTitle = R.string.podcast_update_app_dialog_title
        val yesBtnTitle = R.string.podcast_update_app_dialog_positive_btn
        val noBtnTitle = R.string.podcast_update_app_dialog_negative_btn

        // The positive button asks the view model for an update intent; the negative button only
        // cancels the dialog.
        val dialog = AlertDialog.Builder(this.activity)
            .setMessage(dialogTitle)
            .setPositiveButton(yesBtnTitle) { _, _ ->
                requestAppUpdate()
            }.setNegativeButton(noBtnTitle) { dialog, _ ->
                dialog.cancel()
            }.create()

        dialog.show()
    }

    /**
     * Asks for the intent that leads to an update of this app
     */
    private fun requestAppUpdate() {
        // The activity's package name is sent so the view model can build the store intent.
        val packageName = requireActivity().packageName
        dispatchEvent(PodcastEvent.RetrievePlayStoreIntent(packageName))
    }

    // endregion: lifecycle

    private fun navigateToDetail(mediaDescription: MediaDescriptionCompat?) {
        // Navigation is skipped while the activity is finishing, so no flow is consumed during
        // teardown.
        if (requireActivity().isFinishing.not()) {
            val isMiniPlayerVisible = (requireActivity() as MediaBrowserParentActivity).isMiniPlayerVisible()
            (requireActivity() as NavigationFlowConsumer).consume(
                NavigationFlow.SinglePodcastFlow(
                    true,
                    isMiniPlayerVisible,
                    mediaDescription
                )
            )
        }
    }

    private fun registerResultListener() {
        // Registered on the activity's fragment manager but scoped to this view's lifecycle. Only
        // a bundle with podcasts_result set to true notifies the activity.
        requireActivity().supportFragmentManager.setFragmentResultListener("podcasts_request", viewLifecycleOwner) { _, bundle ->
            if (bundle.getBoolean("podcasts_result")) {
                (activity as MediaBrowserParentActivity).onPodcastsResult()
            }
        }
    }

    /**
     * When the activity has no media controller, nothing is cancelled or launched, so any earlier
     * collectors keep running.
     */
    private fun setupClickListeners() {
        // Each call cancels the collectors from the previous call before launching new ones in
        // lifecycleScope, so repeated renders keep a single collector per event stream.
        MediaControllerCompat.getMediaController(requireActivity())?.let { mediaController ->
            clickJob?.cancel()
            teaserJob?.cancel()
            // lifecycleScope belongs to the fragment, not the view, so these collectors outlive a
            // destroyed view until they are cancelled here or the fragment is destroyed.
            clickJob = adapter!!.clickEvents
                .onEach { dispatchEvent(PodcastEvent.OnPodcastClicked(it.podcastModel)) }
                .launchIn(lifecycleScope)

            teaserJob = adapter!!.teaserEvents
                .onEach { dispatchEvent(PodcastEvent.OnPodcastMediaClicked(it.podcastModel, mediaController)) }
                .launchIn(lifecycleScope)
        }
    }

    // region: handleSideEffects

    fun handleSideEffect(sideEffect: PodcastContract.Effect) {
        // Dismiss starts loading with a fresh pull-to-refresh stream. Back broadcasts a refresh
        // action, and Finish only rebinds the click collectors.
        when (sideEffect) {
            PodcastContract.Effect.Dismiss -> {
                MediaControllerCompat.getMediaController(requireActivity()).also {
                    // Each Dismiss builds a new callbackFlow, which replaces the refresh listener
                    // once the view model collects it.
                    dispatchEvent(PodcastEvent.LoadPodcasts(it, pullToRefreshEvents()))
                }
            }

            PodcastContract.Effect.Back -> {
                // Sent as a broadcast with only an action set, so any receiver registered for that
                // action may get it.
                val actionIntent = Intent("com.jaltevio.podcasts.ACTION_REFRESH")
                requireActivity().sendBroadcast(actionIntent)
            }

            PodcastContract.Effect.Finish -> {
                setupClickListeners()
            }

            is PodcastContract.Effect.SnackBarError -> showMessage(sideEffect.error)

            is PodcastContract.Effect.LaunchIntent -> launchIntent(sideEffect.intent)

            is PodcastContract.Effect.StartPodcastPlayer -> navigateToDetail(sideEffect.mediaDescription)
        }
    }

    /**
     * Runs on the activity, so the intent needs no extra flags for a non-activity context.
     */
    private fun launchIntent(intent: Intent) {
        requireActivity().startActivity(intent)
    }

    /**
     * @return event when pull to refresh is triggered
     */
    private fun pullToRefreshEvents() = callbackFlow<Int> {
        // The listener is registered only when the flow is collected. Each swipe emits 0 from a
        // new main-thread coroutine, because the listener itself cannot suspend.
        binding.refreshLayout.setOnRefreshListener {
            CoroutineScope(Dispatchers.Main).launch {
                send(0)
            }
        }

        // When the collector is cancelled, the listener is cleared so the refresh layout no longer
        // holds this producer.
        awaitClose { binding.refreshLayout.setOnRefreshListener(null) }
    }

    // endregion: handleSideEffects
}
