/*
 * Shows one topic: a toolbar with back navigation, an add/remove menu action, and a child fragment
 * holding either a podcast list or an article list for that topic. User actions become
 * SingleTopicIntent values that pass through an event relay, and this fragment is handed to the
 * view model as observer and intent source. State comes back through render and one-off effects
 * through handleSideEffect. render keeps its own copy of the topic and its selected flag, so the
 * menu icon and snackbar change only when the selection flips. A delayed coroutine asks the
 * feature discovery controller to show the add-topic prompt.
 */
package com.jaltevio.topic.ui.single

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.google.android.material.appbar.AppBarLayout
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer as ToFlowNavigatable
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.sharedui.delegate.LoginDelegate
import com.solrodor.getwestlondon.R
import com.jaltevio.topic.databinding.FragmentSingleTopicBinding
import app.topic.TopicFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.auth4.AuthEventListener
import autherror.AuthErrorHandler
import app.ui.extensions.isFragmentGone
import app.ui.extensions.viewBinding
import app.welnelin.FeatureAddTopicDiscovery
import app.welnelin.WelneLinController
import app.welnelin.WelneLinStateException
import app.welnelin.WelneLinView
import app.welnelin.FeatureType
import hooks.registerFragment
import logging.Logger
import mvi.EventConsumer
import mvi.EventObserver
import app.observable.Disposable
import observable.Observer
import app.podcast.ui.PodcastsListFragment
import app.analytics3.TopicRepository
import app.resource.ids.StringResources
import app.resources.shortcut.ShortcutsManager
import subject.EventRelay
import subject.createEventRelay
import app.ui.util.ContextUtils
import app.ui.util.SnackbarHelper
import app.ui.util.TapTargetPrompts

@AndroidEntryPoint(Fragment::class)
class SingleTopicFragment :
    Hilt_SingleTopicFragment(R.layout.fragment_single_topic),
    EventObserver<SingleTopicContract.TopicState>,
    EventConsumer<SingleTopicIntent>,
    WelneLinView {

  @Inject
  lateinit var topicRepository: TopicRepository

  @Inject
  lateinit var welneLinManager: WelneLinController

  @Inject
  lateinit var dispatcher: CoroutineDispatcher

  /**
   * Kept so that scheduling the delayed feature prompt again first cancels any prompt still
   * pending.
   */
  private var notifyJob: Job? = null

  private val onBackPressedDelegate = OnBackPressedDelegate()
  private val loginDelegate = LoginDelegate()

  private val binding: FragmentSingleTopicBinding by viewBinding(FragmentSingleTopicBinding::bind)

  private val viewModel: SingleTopicViewModel by viewModels()

  private val navArgs by navArgs<SingleTopicFragmentArgs>()

  init {
    registerFragment(this)
  }

  /**
   * Single channel for intents: menu taps, sign-in success and shortcut opens all go through
   * emitEvent into this relay, and subscribe exposes it to observers.
   */
  private val eventSubject: EventRelay<SingleTopicIntent> = createEventRelay()

  private var verticalOffset = 0

  /**
   * Stays null until the first state that carries a topic, which makes the setup branch in render
   * run once per fragment instance.
   */
  private var topic: Topic? = null
  private var topicFragment: Fragment? = null
  /**
   * Mirrors isSelected of the last rendered topic and picks both the menu icon and the snackbar
   * text.
   */
  private var topicAdded: Boolean = false

  // region Lifecycle
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Registered in onCreate against the fragment lifecycle; a completed sign-in re-emits
    // ToggleTopic, and auth errors need binding.root, so the view must exist when they arrive.
    registerLoginDelegate(
        this, lifecycle,
        object : AuthEventListener {
          override fun onSsoEvent(userInfo: UserInfo, origin: SsoEventOrigin) {
            emitEvent(SingleTopicIntent.ToggleTopic)
          }

          override fun onAuthError(exception: AuthException) {
            AuthErrorHandler.showAuthError(
                exception, binding.root, requireActivity()
            )
          }
        }
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Passes this fragment as state observer and intent source, scoped to the view lifecycle
    // rather than the fragment lifecycle.
    viewModel.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())

    setupToolbar(
        activity,
        lifecycle,
        binding.viewAppBar.toolbar,
        navArgs.activityTitle
    ) { popBackStackWithAnimation() }

    setupMenu()
    setupViews()

    notifyWelneLinDelayed()

    // On a fresh start only, a shortcut launch is reported; after recreation the child restored by
    // the fragment manager is found by tag, so render sees a non-null topicFragment and adds no
    // duplicate.
    if (savedInstanceState == null) {
      dispatchTopicOpenedIfNeeded()
    } else {
      restoreTopicFragment(navArgs.topicKey)
    }
  }

  /**
   * The feature prompt is offered only in portrait.
   */
  override fun isReadyToShow(): Boolean = !with(ContextUtils) { resources.isLandscape }

  // endregion Lifecycle

  // region Event handling
  override fun subscribe(observer: Observer<SingleTopicIntent>): Disposable =
    eventSubject.subscribe(observer)

  fun emitEvent(event: SingleTopicIntent) {
    eventSubject.onNext(event)
  }
  // endregion

  // region MVIView handling
  override fun render(model: SingleTopicContract.TopicState) {
    // No else branch: states with a null topic, or whose selection matches topicAdded, change
    // nothing.
    when {
      // First render that carries a topic: the child fragment is created once (a child restored
      // after recreation is kept), and later states only update the added/removed status.
      topic == null && model.topic != null -> {
        topic = model.topic
        // Forces onCreateMenu to run again, which rebinds addRemoveMenuItem and refreshes its
        // icon.
        requireActivity().invalidateOptionsMenu()
        if (topicFragment == null) showTopicFragment(model.topic)
        topicAdded = model.topic.isSelected
        updateMenuIcon()
      }

      // Example: topicAdded is false and a state arrives with isSelected true, so topicAdded
      // becomes true, the "added" snackbar shows and the icon becomes ic_topic_added; the same
      // state again matches no branch.
      model.topic != null && topicAdded != model.topic.isSelected -> {
        topicAdded = model.topic.isSelected
        refreshTopicStatus()
      }
    }
  }

  fun handleSideEffect(sideEffect: SingleTopicContract.TopicEffect) {
    when (sideEffect) {
      SingleTopicContract.TopicEffect.TopicNotFoundEffect -> SnackbarHelper.showError(
          binding.root, getString(R.string.snackbar_topic_loading_error)
      )

      // The host activity must implement the flow consumer, otherwise this cast throws.
      SingleTopicContract.TopicEffect.LoginRequiredEffect -> {
        (requireActivity() as ToFlowNavigatable).consume(
            NavigationFlow.AuthFlow(
                SsoEventOrigin.Topics(
                    Trigger.Screen
                )
            )
        )
      }
    }
  }
  // endregion

  // region Feature Discovery handling
  override fun showFeaturePrompt(): Boolean = view?.findViewById<View>(R.id.action_add_remove_topic)
    ?.takeIf { !isFragmentGone() }?.run {
      // Runs only when the menu action view exists and the fragment is not gone; otherwise an
      // exception is logged and false is returned.
      TapTargetPrompts.showAddTopicPrompt(requireActivity(), this)
    }
    ?: false.also {
      Logger.log(
          WelneLinStateException("Could not find menu item view")
      )
    }

  // endregion

  // region Helpers
  private fun buildFragmentTag(topicKey: String): String = "${TAG}_$topicKey"

  /**
   * Only activities launched from a shortcut report TOPIC_OPENED.
   */
  private fun dispatchTopicOpenedIfNeeded() {
    val intent = requireActivity().intent
    if (ShortcutsManager.isShortcutIntent(intent)) {
      emitEvent(SingleTopicIntent.ShortcutOpened(SingleTopicContract.ShortcutEvent.TOPIC_OPENED))
    }
  }

  private fun popBackStackWithAnimation() {
    requireActivity().apply {
      // Set before popping so the slide animation applies to this back navigation.
      overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }
    findNavController().popBackStack()
  }

  private fun refreshTopicStatus() {
    showTopicSnackbar()
    updateMenuIcon()
  }

  private fun restoreTopicFragment(topicKey: String) {
    // With TAG being "SingleTopicFragment" and key "abc", the tag is "SingleTopicFragment_abc",
    // the same one showTopicFragment uses when adding the child.
    val topicTag = buildFragmentTag(topicKey)
    topicFragment = childFragmentManager.findFragmentByTag(topicTag)
  }

  private fun setupViews() {
    binding.viewAppBar.appBar.addOnOffsetChangedListener(
        AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
          this.verticalOffset = verticalOffset
        }
    )
    val bottomMargin =
      resources.getDimensionPixelSize(R.dimen.single_topic_new_article_button_bottom_margin)
    // The lambda reads topicFragment at click time, so a child added later still works; for a
    // podcast child the safe cast yields null and the click does nothing.
    setupNewArticlesButton(
        binding.includeTopicNewArticles.btnTopicNewArticles,
        { topicFragment as? TopicFragment },
        bottomMargin
    )
  }

  private fun setupMenu() {
    // Tied to viewLifecycleOwner at RESUMED, so the items exist only while the view is resumed and
    // are removed with the view.
    requireActivity().addMenuProvider(
        object : MenuProvider {
          override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater): Unit =
              menuInflater.inflate(R.menu.menu_single_topic, menu).also {
                addRemoveMenuItem = menu.findItem(R.id.action_add_remove_topic)
                updateMenuIcon()
              }

          override fun onMenuItemSelected(item: MenuItem): Boolean = when (item.itemId) {
            // Returning true marks the tap as handled.
            R.id.action_add_remove_topic -> { emitEvent(SingleTopicIntent.ToggleTopic); true }

            else -> false
          }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED
    )
  }

  /**
   * Null until the menu is inflated, so updateMenuIcon does nothing before then; onCreateMenu
   * calls it to catch up.
   */
  private var addRemoveMenuItem: MenuItem? = null

  private fun showTopicFragment(topic: Topic) {
    val topicFragment: Fragment = createTopicFragment(topic)

    // The transaction runs only when this fragment is at least STARTED, yet the reference is
    // stored either way.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
      childFragmentManager.beginTransaction()
          .replace(R.id.flTopicDetail, topicFragment, buildFragmentTag(topic.key)).commit()
    this.topicFragment = topicFragment
  }

  /**
   * Podcast topics get a podcast list; other topics get a TopicFragment carrying the subscription
   * requirement.
   */
  private fun createTopicFragment(topic: Topic): Fragment = if (topic.isPodcast) {
    PodcastsListFragment.newInstance(topic.key)
  } else {
    TopicFragment.newInstance(topic.key, isFirstTopic = false, isSubscriptionRequired = topic.subscriptionRequired)
  }

  private fun showTopicSnackbar() = SnackbarHelper.showSimple(
      binding.root,
      when {
        topicAdded -> getString(StringResources.snackbar_topic_added)

        else -> getString(StringResources.snackbar_topic_removed)
      }
  )

  /**
   * Runs on the fragment's lifecycleScope, so it is cancelled when the fragment is destroyed; the
   * prompt is requested 1000 ms after each onViewCreated.
   */
  private fun notifyWelneLinDelayed() {
    notifyJob?.cancel()
    notifyJob = lifecycleScope.launch {
      delay(1000)
      startAddTopicFlow()
    }
  }

  private fun startAddTopicFlow() {
    // topic is still null here if no state with a topic was rendered within the delay.
    val data = FeatureAddTopicDiscovery.toBundle(topic)
    welneLinManager.showFeature(this, FeatureType.ADD_TOPIC.id, data)
  }

  private fun updateMenuIcon() {
    val iconRes = if (topicAdded) R.drawable.ic_topic_added else R.drawable.ic_add_topic
    addRemoveMenuItem?.setIcon(iconRes)
  }
  // endregion

  // region Delegates

  fun setupToolbar(
      activity: FragmentActivity?,
      lifecycle: Lifecycle,
      toolbar: Toolbar,
      toolbarTitle: String,
      onBackPressed: () -> Unit
  ) {
    // Toolbar title and back handling live in the shared delegate; the back callback is
    // popBackStackWithAnimation.
    onBackPressedDelegate.attachWithToolbar(
        activity, lifecycle, toolbar, toolbarTitle, onBackPressed
    )
  }


  fun registerLoginDelegate(
      fragment: Fragment?,
      lifecycle: Lifecycle,
      authEventListener: AuthEventListener
  ) {
    // Attaches the listener to the given lifecycle through the shared login delegate.
    loginDelegate.attach(fragment, lifecycle, authEventListener)
  }

  // endregion Delegates

  companion object {
    private val TAG = SingleTopicFragment::class.java.simpleName

    /**
     * The button must sit directly in a CoordinatorLayout, since its layout params are cast to
     * CoordinatorLayout.LayoutParams.
     */
    fun setupNewArticlesButton(
        btnTopicNewArticles: Button, currentTopicFragment: () -> TopicFragment?, bottomMargin: Int
    ) {
      btnTopicNewArticles.setOnClickListener { currentTopicFragment()?.scrollToTop() }
      (btnTopicNewArticles.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin =
          bottomMargin
    }
  }
}
