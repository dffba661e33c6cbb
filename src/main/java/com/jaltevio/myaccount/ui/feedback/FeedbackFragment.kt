/*
 * Shows the feedback screen, turns button clicks into FeedbackEvent values and carries out the
 * navigation and email actions that the store sends back as labels. Clicks go through
 * dispatchEvent into eventSubject, which the view model reads through subscribe, maps to store
 * intents and feeds to the store. Store states come back to render and labels come back to
 * handleSideEffect. The view model has to be bound in onViewCreated before any click can reach the
 * store.
 */
package com.jaltevio.myaccount.ui.feedback

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.jaltevio.myaccount.R
import com.jaltevio.myaccount.databinding.FragmentFeedbackBinding
import com.jaltevio.navigation.model.WebContentType
import com.jaltevio.sharedui.OnBackPressedDelegate
import app.email.buildEmailBody
import app.email.buildSubjectLine
import app.email.sendEmail
import mvi.EventConsumer
import mvi.EventObserver
import app.navigation.navigateIfAvailable
import app.resources.email.EmailResourceIds
import app.observable.Disposable
import app.observable.Observer2
import subject.Subject
import subject.publishSubject
import app.ui.extensions.viewBinding

class FeedbackFragment : BaseFragment(R.layout.fragment_feedback), EventObserver<FeedbackStore.State>,
    EventConsumer<FeedbackEvent> {
    private val backPressedDelegate = OnBackPressedDelegate()
    private val binding by viewBinding(FragmentFeedbackBinding::bind)
    private val viewModel: FeedbackViewModel by viewModels()
    /**
     * One stream for all UI events, which is handed to the view model's binder through subscribe,
     * so events are only acted on while that binding is connected.
     */
    private val eventSubject: Subject<FeedbackEvent> = publishSubject()

    private fun navigate(directions: NavDirections) {
        findNavController().navigateIfAvailable(directions)
    }

    /**
     * Builds the app feedback email from the version, the app name, the installation id and the
     * email_content text. The subject joins the app name with email_app_subject; this runs for the
     * SendAppFeedback label.
     */
    private fun sendSupportEmail(emailVersion: String, emailInstallationId: String) {
        val res = this.requireActivity().resources
        val appName = res.getString(com.jaltevio.sharedui.R.string.app_name)
        val content = res.getString(R.string.email_content)
        val emailHelper = buildEmailBody(emailVersion, appName, emailInstallationId, content)
        val emailSubject = buildSubjectLine(
            appName,
            res.getString(R.string.email_app_subject)
        )
        sendEmail(requireActivity(), emailSubject, emailHelper)

    }

    /**
     * Builds the same body as sendSupportEmail but uses the commenting subject and passes an extra
     * EmailResourceIds value to sendEmail; this runs for the SendCommentingFeedback label.
     */
    private fun sendCommentingFeedback(emailVersion: String, emailInstallationId: String) {
        val res = this.requireActivity().resources
        val appName = res.getString(com.jaltevio.sharedui.R.string.app_name)
        val content = res.getString(R.string.email_content)
        val emailHelper = buildEmailBody(emailVersion, appName, emailInstallationId, content)
        val emailSubject = buildSubjectLine(appName, res.getString(R.string.email_commenting_subject))
        sendEmail(requireActivity(), emailSubject, emailHelper, EmailResourceIds.email_commenting_feedback)

    }

    /**
     * Each button sends one fixed event, and the view model's table decides what it means:
     * complainButton's Success becomes OpenEditorial and feedbackButton's Loading becomes OpenApp.
     * Change an event here together with that table, or the button triggers a different action.
     */
    private fun bindClickListeners() {
        binding.editorial.complainButton.setOnClickListener { dispatchEvent(FeedbackEvent.Success) }
        binding.commenting.commentingButton.setOnClickListener { dispatchEvent(FeedbackEvent.Failure) }
        binding.commenting.houseRulesButton.setOnClickListener { dispatchEvent(FeedbackEvent.Empty) }
        binding.feedbackQuestion.feedbackButton.setOnClickListener { dispatchEvent(FeedbackEvent.Loading) }
    }

    fun dispatchEvent(event: FeedbackEvent) {
        eventSubject.onNext(event)
    }

    override fun render(model: FeedbackStore.State) {
        when (model) {
            // Idle is the only branch and draws nothing, so the screen reacts to the store only
            // through labels.
            FeedbackStore.State.Idle -> {}
        }
    }

    /**
     * Called by the view model's binding for each store label. The two Opened labels navigate to
     * web content, and the two Send labels start an email with the version and installation id
     * that the label carries.
     */
    fun handleSideEffect(sideEffect: FeedbackStore.Label) {
        when (sideEffect) {
            FeedbackStore.Label.EditorialOpened -> {
                navigate(FeedbackFragmentDirections.actionToWebContent(WebContentType.EDITORIAL_COMPLAIN))
            }
            FeedbackStore.Label.HouseRulesOpened -> {
                navigate(FeedbackFragmentDirections.actionToWebContent(WebContentType.COMMENTING_HOUSE_RULES))
            }
            is FeedbackStore.Label.SendCommentingFeedback -> {
                sendCommentingFeedback(
                    sideEffect.versionName,
                    sideEffect.installationId
                )
            }
            is FeedbackStore.Label.SendAppFeedback -> {
                sendSupportEmail(
                    sideEffect.versionName,
                    sideEffect.installationId
                )
            }
        }
    }

    /**
     * Lets the view model's binder observe eventSubject; disposing the returned Disposable ends
     * that subscription.
     */
    override fun subscribe(observer: Observer2<FeedbackEvent>): Disposable = eventSubject.subscribe(observer)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the store to this view's lifecycle, so a recreated view gets new bindings while
        // the store kept in the view model carries on.
        with(viewModel) {
            onViewCreated(this@FeedbackFragment, viewLifecycleOwner.essentyLifecycle())
        }
        bindClickListeners()
        // The toolbar's back action pops this screen off the navigation back stack.
        setupToolbar(activity, lifecycle, binding.viewAppBar.toolbar, getString(R.string.feedback_app_title)) {
            findNavController().popBackStack()
        }
    }

    // region helpers

    fun setupToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        toolbar: Toolbar,
        toolbarTitle: String,
        onBackPressed: () -> Unit
    ) = backPressedDelegate.attachWithToolbar(
        activity, lifecycle, toolbar, toolbarTitle, onBackPressed
    )

// endregion

    companion object
}
