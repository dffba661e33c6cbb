/*
 * An abstract fragment shows a list of followed items and turns user input into ListAction events
 * for a presenter, then redraws itself from the State values passed back to render. onViewCreated
 * creates the presenter and passes it this fragment and the view lifecycle. It then sets up the
 * toolbar, the menu, the delete button tint, the recycler view and click collection, in that
 * order. Adapter clicks and delete-button clicks are merged, wrapped with the adapter's current
 * content in onListItemAction and pushed through eventRelay to subscribers. Edit mode is held
 * locally in editMode, flipped by the menu or back arrow, and overwritten by every Show state.
 */
package norvador

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.snackbar.Snackbar
import com.jaltevio.discover.util.LottieAnimationStyler
import com.jaltevio.sharedui.OnBackPressedDelegate
import app.ui.binding.NorvaDorBinding as FragmentFollowedItemBinding
import app.resource.ids.ColorResources
import app.resource.ids.DrawableResources
import app.ui.extensions.isActivityGone
import app.ui.extensions.viewBinding
import app.follow.FollowedItem
import norvador.NorvaDorStore.Effect
import norvador.NorvaDorStore.State
import app.followed.NorvaDorAdapter
import app.info.DeviceLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import mviview.EventConsumer
import mviview.EventObserver
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import app.observable.Disposable
import observable.Observer
import relay.RelayFactory
import resource.IdIds
import resource.LayoutIds
import resource.MenuIds
import resource.StringIds
import viewclicks.clicks

abstract class NorvaDorFragment :
    Fragment(LayoutIds.fragment_followed_item),
    EventObserver<ListAction>, EventConsumer<State> {

    /**
     * Subclasses supply the empty-state animation and message resources, the toolbar title and the
     * presenter. createPresenter is called on every onViewCreated, so each new view gets a new
     * presenter.
     */
    abstract val emptyAnimationRes: Int
    abstract val emptyMessageRes: Int
    abstract val toolbarTitle: String
    abstract fun createPresenter(): NorvaDorViewModel

    /**
     * Must be assigned before onViewCreated, because setupRecyclerView reads it; an unset value
     * throws UninitializedPropertyAccessException there.
     */
    lateinit var deviceConfig: DeviceLayout
    /**
     * Holds the last rendered edit flag, but onEditModeClicked flips it at once, before the
     * presenter answers.
     */
    private var editMode = false
    /**
     * Stays null until the menu is created, so renders that happen earlier only record the icon
     * and visibility in the next two fields, and onCreateMenu applies them later.
     */
    private var editModeMenuItem: MenuItem? = null
    private var editIconActive: Boolean = false
    private var menuItemHidden: Boolean = false
    private val backPressedDelegate = OnBackPressedDelegate()
    /**
     * Bound to the fragment's view, so it may be read only between view creation and view
     * destruction.
     */
    private val binding: FragmentFollowedItemBinding by viewBinding(FragmentFollowedItemBinding::bind)
    /**
     * A shared flow with no replay; it is handed to the adapter, and the undo action of the
     * snackbar emits into it.
     */
    private val eventFlow = MutableSharedFlow<ClickEvent>()
    /**
     * Created once per fragment instance, so the same adapter and its content outlive a destroyed
     * view and are reattached by setupRecyclerView.
     */
    private var adapter: NorvaDorAdapter = NorvaDorAdapter(
        clickEvents = eventFlow
    )

    /**
     * Every ListAction leaves the fragment through this relay; subscribe simply registers
     * observers on it.
     */
    private val eventRelay = RelayFactory.create<ListAction>()

    // region EventObserver
    override fun subscribe(observer: Observer<ListAction>): Disposable = eventRelay.subscribe(observer)
    // endregion
    // region EventConsumer
    override fun render(model: State) {
        // Delegates to the open renderModel so subclasses can change how states are drawn.
        renderModel(model)
    }

    fun emitEvent(event: ListAction) {
        eventRelay.onNext(event)
    }
    // endregion

    private fun updateAdapter(discoverItems: List<FollowedItem>, isInEditMode: Boolean) {
        adapter.setContent(discoverItems, isInEditMode)
    }

    /**
     * The adapter is updated first, then the edit icon, menu visibility and delete button, then
     * the empty view. For example, an empty list in edit mode shows the title and animation, hides
     * the edit menu item and still shows the delete button.
     */
    private fun renderItems(discoverItems: List<FollowedItem>, isInEditMode: Boolean) {
        updateAdapter(discoverItems, isInEditMode)
        updateEditState(
            isInEditMode = isInEditMode,
            listEmpty = discoverItems.isEmpty()
        )

        if (discoverItems.isEmpty()) {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = resources.getString(emptyMessageRes)
            binding.lavEmptyAnimation.visibility = View.VISIBLE
            showEmptyAnimation(emptyAnimationRes)
        } else {
            binding.tvTitle.visibility = View.GONE
            binding.lavEmptyAnimation.visibility = View.GONE
        }
    }

    /**
     * Idle draws nothing and Error only logs, so in both cases the screen keeps whatever was last
     * rendered.
     */
    open fun renderModel(model: State) {
        when (model) {
            is State.Idle -> {}
            is State.Show -> { renderItems(model.discoverItems, model.isInEditMode) }
            is State.Error -> { Logger.error(model.t) }
        }
    }

    /**
     * OpenItem navigates to the item; DisplayUndoSnackBar shows a snackbar only when the removed
     * list is non-empty.
     */
    fun handleSideEffect(effect: Effect) {
        when (effect) {
            is Effect.OpenItem -> navigateToItem(effect.item)
            is Effect.DisplayUndoSnackBar -> showUndoSnackBarIfNeeded(effect.items)
        }
    }

    // region override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.debug("#onViewCreated")
        val presenter = createPresenter()
        // The presenter gets the view lifecycle, not the fragment lifecycle, so its binding
        // follows this view instance.
        presenter.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())

        val toolbar: Toolbar = binding.appBarBinding.toolbar
        this.setupToolbar(
            activity = activity,
            lifecycle = lifecycle,
            toolbarView = toolbar,
            toolbarTitle = toolbarTitle,
            onBackArrowClicked = { handleBackPressed() }
        )
        setupMenu()
        setupFabTint()
        setupRecyclerView()
        observeEvents()
    }
    // endregion

    // region private
    private fun observeEvents() {
        // Runs in the view lifecycle scope, so collection is cancelled when the view is destroyed
        // and starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            // adapter clicks and delete button clicks feed the same handler
            val listAction = flowOf(
                adapter.clickFlow,
                deleteClicks()
            ).flattenMerge()

            // Collection runs on the main thread because the handler reads adapter content.
            withContext(Dispatchers.Main) {
                listAction.collect { onListItemAction(it) }
            }
        }
    }

    /**
     * Each tap snapshots the adapter content at that moment, and the whole list is sent as the
     * items to delete.
     */
    private fun deleteClicks(): Flow<ClickEvent> =
        binding.btnDelete.clicks().map {
            ClickEvent.DeleteClick(
                items = adapter.content
            )
        }

    /**
     * In edit mode the back arrow only leaves edit mode; otherwise it pops the navigation back
     * stack.
     */
    private fun handleBackPressed() {
        if (editMode) {
            onEditModeClicked()
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * Content, LongClick and Toggle are sent with the full current adapter list plus the affected
     * item, while DeleteClick and UndoDelete pass on the list they already carry.
     */
    private fun onListItemAction(action: ClickEvent) {
        when (action) {
            is ClickEvent.Content -> emitEvent(
                ListAction.ItemClicked(
                    items = adapter.content,
                    item = action.item
                )
            )
            is ClickEvent.LongClick -> emitEvent(
                ListAction.LongClick(
                    items = adapter.content,
                    selectedItem = action.item
                )
            )
            is ClickEvent.DeleteClick -> emitEvent(ListAction.DeleteItems(action.items))
            is ClickEvent.Toggle -> emitEvent(
                ListAction.ToggleItem(
                    items = adapter.content,
                    toggledItem = action.item
                )
            )
            is ClickEvent.UndoDelete -> emitEvent(ListAction.UndoDeletedItems(action.items))
        }
    }

    /**
     * The flag is stored even when no menu item exists yet, so a menu created later still gets the
     * right visibility.
     */
    private fun setEditMenuHidden(hidden: Boolean) {
        menuItemHidden = hidden
        editModeMenuItem?.let {
            it.isVisible = !hidden
        }
    }

    private fun showUndoSnackBarIfNeeded(items: List<FollowedItem>) {
        if (items.isNotEmpty()) {
            showUndoSnackBar(list = items)
        }
    }

    /**
     * With no menu item yet, only editIconActive is recorded; the close icon marks edit mode and
     * the pencil icon marks normal mode.
     */
    private fun updateEditIcon(isEditMode: Boolean) {
        editIconActive = isEditMode
        editModeMenuItem?.let {
            if (isEditMode) {
                editModeMenuItem?.setIcon(DrawableResources.ic_mode_edit_close)
            } else {
                editModeMenuItem?.setIcon(DrawableResources.ic_mode_edit)
            }
        }
    }

    /**
     * Called for every Show state: an empty list hides the edit menu item, and the delete button
     * is visible only in edit mode.
     */
    private fun updateEditState(
        isInEditMode: Boolean,
        listEmpty: Boolean
    ) {
        editMode = isInEditMode
        updateEditIcon(isInEditMode)
        setEditMenuHidden(listEmpty)
        setDeleteButtonVisible(isInEditMode)
    }

    /**
     * Sends the requested new mode, for example false becomes true and ToggleEditMode(content,
     * true) is emitted; the following Show state then sets editMode to whatever the presenter
     * decided.
     */
    private fun onEditModeClicked() {
        Logger.debug("onEditModeClicked")
        editMode = !editMode
        emitEvent(ListAction.ToggleEditMode(adapter.content, editMode))
    }

    private fun navigateToItem(item: FollowedItem) {
        // Navigation is skipped when the activity is gone. Otherwise the host activity must
        // implement NavigationFlowConsumer or the cast throws.
        if (activity.isActivityGone()) return
        (requireActivity() as NavigationFlowConsumer).consume(
            NavigationFlow.SingleTopicFlow(
                topicKey = item.key,
                activityTitle = item.name
            )
        )
    }

    /**
     * The undo action runs in the fragment's lifecycle scope, not the view's, and emits the
     * captured list wrapped in UndoDelete into eventFlow.
     */
    private fun showUndoSnackBar(list: List<FollowedItem>) {
        val snackBar = Snackbar.make(requireView(), resources.getString(StringIds.discover_followed_items_removed), Snackbar.LENGTH_LONG)
        snackBar.setAction(resources.getString(StringIds.discover_followed_items_undo)) {
            lifecycleScope.launch {
                eventFlow.emit(ClickEvent.UndoDelete(list))
            }
        }
        snackBar.show()
    }

    private fun setupRecyclerView() {
        // Tablets lay items out in rows that wrap from the start edge; other devices get a plain
        // vertical list.
        val layoutManager: RecyclerView.LayoutManager = if (this.deviceConfig.isTablet) {
            FlexboxLayoutManager(activity).apply {
                this.flexDirection = FlexDirection.ROW
                this.justifyContent = JustifyContent.FLEX_START
            }
        } else {
            LinearLayoutManager(activity)
        }
        binding.rvNorvaDor.layoutManager = layoutManager
        binding.rvNorvaDor.adapter = adapter
    }

    private fun showEmptyAnimation(animationRes: Int) {
        LottieAnimationStyler.applyStyle(
            requireContext(),
            animationRes,
            ColorResources.colorPrimaryVariant,
            ColorResources.colorPrimaryOnSurface,
            ColorResources.colorSurface,
            ColorResources.textColorSecondary,
            binding.lavEmptyAnimation
        )
    }

    /**
     * The provider is tied to the view lifecycle and is active only while RESUMED; onCreateMenu
     * reapplies the stored icon and visibility because renders may arrive before the menu exists.
     */
    private fun setupMenu() {
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(MenuIds.menu_followed_tags, menu)
                editModeMenuItem = menu.findItem(IdIds.action_edit)
                updateEditIcon(editIconActive)
                setEditMenuHidden(menuItemHidden)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    // Only the edit item is consumed; any other item returns false so other
                    // handlers can take it.
                    IdIds.action_edit -> {
                        onEditModeClicked()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Tints the delete button image with the colorOnPrimary color from the current theme context.
     */
    private fun setupFabTint() {
        ImageViewCompat.setImageTintList(
            binding.btnDelete,
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), ColorResources.colorOnPrimary))
        )
    }

    private fun setDeleteButtonVisible(visible: Boolean) {
        if (visible) {
            binding.btnDelete.visibility = View.VISIBLE
        } else {
            binding.btnDelete.visibility = View.GONE
        }
    }
    // endregion

    open fun setupToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        toolbarView: Toolbar,
        toolbarTitle: String,
        onBackArrowClicked: () -> Unit
    ) {
        // Open so subclasses can replace it; by default the toolbar, title and back callback are
        // handed to backPressedDelegate together with the given activity and lifecycle.
        backPressedDelegate.attachWithToolbar(
            activity = activity,
            lifecycle = lifecycle,
            toolbar = toolbarView,
            toolbarTitle = toolbarTitle,
            onBackPressed = onBackArrowClicked
        )
    }
}
