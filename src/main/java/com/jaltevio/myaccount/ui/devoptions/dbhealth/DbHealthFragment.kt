/*
 * Screen that lists database health rows and turns button taps into events for its view model.
 * Once the view model binds in onViewCreated, store state comes in through render and labels come
 * in through handleSideEffect. Taps go out through dispatch into a publish subject that the view
 * model reads via events. A loaded state with rows replaces the adapter's list and shows a success
 * toast; an empty list shows a failure toast instead. The share button sends the adapter's current
 * rows back as an event, and a SendEmail label opens an email with the given text.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.rx.internal.PublishSubject
import com.jaltevio.myaccount.R
import com.jaltevio.myaccount.databinding.FragmentDbHealthBinding
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthLabel
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthState
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthState.IdleState
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthState.LoadedState
import com.jaltevio.sharedui.OnBackPressedDelegate
import dagger.hilt.android.AndroidEntryPoint
import app.ui.extensions.viewBinding
import app.email.sendEmail
import dbhealth.DbHealthRow

@AndroidEntryPoint
@OptIn(com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi::class)
class DbHealthFragment : BaseFragment(R.layout.fragment_db_health),
    ViewRenderer<DbHealthState>, ViewEvents<DbHealthFragment.DbHealthEvent> {

    private val backPressedDelegate = OnBackPressedDelegate()
    private val binding by viewBinding(FragmentDbHealthBinding::bind)
    /**
     * The adapter is created on first use and kept at fragment level, so its rows outlive a
     * recreated view and feed the share event.
     */
    private val adapter by lazy { DbHealthAdapter() }
    private val viewModel by viewModels<DbHealthViewModel>()
    /**
     * The subject delivers only to observers subscribed when dispatch runs, so an event sent
     * before the view model binds is lost.
     */
    private val events = PublishSubject<DbHealthEvent>()

    private fun shareText(text: String) {
        // The email subject is the shared app name followed by a fixed DB Health suffix.
        val subject = "${requireActivity().resources.getString(com.jaltevio.sharedui.R.string.app_name)} - DB Health"
        sendEmail(
            requireActivity(),
            subject,
            text
        )
    }

    private fun updateRows(list: List<DbHealthRow>) {
        // An empty list is treated as a failed refresh, and the rows already shown are left
        // unchanged.
        if (list.isEmpty()) {
            Toast.makeText(
                requireActivity(),
                requireActivity().getString(R.string.developer_options_db_health_could_not_refresh),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            adapter.rows = list
            // The whole list is replaced, so every visible item is rebound rather than diffed.
            adapter.notifyDataSetChanged()
            Toast.makeText(
                requireActivity(),
                requireActivity().getString(R.string.developer_options_db_health_refreshed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun bindClickListeners() {
        binding.refreshButton.setOnClickListener {
            dispatch(DbHealthEvent.Refresh)
        }
        binding.clearButton.setOnClickListener {
            dispatch(DbHealthEvent.Clear)
        }
        binding.shareButton.setOnClickListener {
            // This shares whatever the adapter last displayed, not a fresh query; before any
            // loaded state it sends the adapter's initial rows.
            dispatch(DbHealthEvent.ShareClicked(dbHealthRows = adapter.rows))
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireActivity()
        )
        binding.recyclerView.adapter = adapter
    }

    fun dispatch(event: DbHealthEvent) {
        events.onNext(event)
    }

    /**
     * IdleState draws nothing. Each LoadedState, including a repeated one, runs updateRows again
     * and shows its toast.
     */
    override fun render(model: DbHealthState) {
        when (model) {
            IdleState -> Unit
            is LoadedState -> updateRows(model.dbHealthRows)
        }
    }

    fun handleSideEffect(sideEffect: DbHealthLabel) {
        when (sideEffect) {
            is DbHealthLabel.SendEmail -> shareText(sideEffect.content)
        }
    }

    /**
     * The view model's binding subscribes here, and the returned Disposable ends that subscription
     * when the binding stops.
     */
    override fun events(observer: Observer<DbHealthEvent>): Disposable {
        return events.subscribe(observer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is tied to the view's lifecycle rather than the fragment's, so it is torn
        // down with the view.
        viewModel.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())

        setupRecyclerView()
        bindClickListeners()

        setupToolbar(
            activity,
            lifecycle,
            binding.viewAppBar.toolbar,
            getString(R.string.developer_options_db_health_title)
        ) {
            // Back navigation removes this screen from the navigation back stack.
            findNavController().popBackStack()
        }
    }

    fun setupToolbar(activity: FragmentActivity?, lifecycle: Lifecycle, toolbar: Toolbar, toolbarTitle: String, onBackPressed: () -> Unit) {
        backPressedDelegate.attachWithToolbar(activity, lifecycle, toolbar, toolbarTitle, onBackPressed)
    }

    /**
     * These are the view's own events; the view model maps each one to a store intent before the
     * store sees it.
     */
    sealed class DbHealthEvent {
        object Refresh : DbHealthEvent()
        object Clear : DbHealthEvent()
        data class ShareClicked(val dbHealthRows: List<DbHealthRow>) : DbHealthEvent()
    }
}
