/*
 * Shows an author's avatar, name and bio in a dialog with a follow button, starting from the
 * Author passed in the arguments. It then refines that Author from authorRepository each time the
 * dialog resumes and whenever an AuthorBioRequest event arrives for the same author id. A follow
 * click goes to AuthorUtil.afterFollow when the user is logged in; otherwise it starts the auth
 * flow and replays the click after a matching login. The `following` flag holds the displayed
 * follow state, and a success hands its flipped value back through AuthorUtil before the dialog
 * closes.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.URLUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.contract.ArticleEventTracker
import app.analytics3.AuthorRepository
import app.analytics3.TopicRepository
import app.article.databinding.AuthorBioBinding
import app.auth3.SsoState
import app.auth4.AuthEventListener
import app.config.FlavorConfig
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import app.resources.DrawableResources
import app.resources.LayoutResources
import app.resources.StringResources2 as StringResources
import app.ui.extensions.viewBinding
import auth.SessionManager2
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.sharedui.delegate.LoginDelegate
import events.Event
import events.EventBus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.Logger
import result.Ok
import ui.ImageLoader
import ui.SnackbarHelper

/**
 * Built on the dialog_author_bio layout; the LoginObserver members, including attach used in
 * onCreate, come from the LoginDelegate instance.
 */
class AuthorBioDialog : SessionDialogFragment(LayoutResources.dialog_author_bio),
    View.OnClickListener,
    LoginObserver by LoginDelegate() {

    /**
     * These injected fields must be assigned before onCreate, which already uses ioContext and
     * authorRepository; reading one unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var appSettings: FlavorConfig
    lateinit var loginRepository: SessionManager2
    lateinit var topicRepository: TopicRepository
    lateinit var authorRepository: AuthorRepository
    lateinit var ioContext: CoroutineDispatcher
    lateinit var analyticsRepository: ArticleEventTracker

    private lateinit var author: Author
    /**
     * Starts false, is overwritten by bindAuthor from the stored author and is flipped by
     * toggleFollow only after a successful follow call.
     */
    private var following = false
    private val binding by viewBinding(AuthorBioBinding::bind)
    /**
     * Taken from ARGS_FOLLOW_ENABLED, defaulting to true when the key is absent.
     */
    private var followEnabled = true
    private fun showBio(bio: String) {
        // Empty covers the null bio that bindAuthor turns into "", so a missing bio shows the
        // default text.
        if (TextUtils.isEmpty(bio)) {
            showDefaultBio()
            return
        }
        binding.bioTextView.run {
            text = bio
            visibility = View.VISIBLE
        }
    }

    private fun setupFollowButton(authorId: String, isFollowed: Boolean) {
        // Hiding the button leaves its listener and label set below; an empty author id keeps it
        // visible but disabled.
        if (!followEnabled) {
            binding.followButton.visibility = View.GONE
        }
        if (TextUtils.isEmpty(authorId)) {
            binding.followButton.isEnabled = false
        }
        binding.followButton.setOnClickListener(this)
        // The label names the action, so a followed author gets the unfollow text.
        val label = if (isFollowed) {
            StringResources.unfollow_authors_button_label
        } else {
            StringResources.follow_authors_button_label
        }
        binding.followButton.setText(label)
    }

    private fun loadAvatar(url: String) {
        // An empty or malformed URL is never handed to ImageLoader; the placeholder is shown
        // directly.
        if (TextUtils.isEmpty(url) || !URLUtil.isValidUrl(url)) {
            binding.imageView.setImageResource(DrawableResources.ic_placeholder_article_author)
            return
        }
        ImageLoader.with(requireContext())
            .load(url)
            .e()
            .T(DrawableResources.ic_placeholder_article_author)
            .into(binding.imageView)
    }

    private fun showName(name: String) {
        binding.nameTextView.text = name
    }

    private fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    private fun onAuthorDbResult(authorName: String, e: Throwable?) {
        // Events for any other author id are ignored, so only this dialog's author is refreshed.
        if (authorName != author.authorId) {
            return
        }
        if (e != null) {
            showFallback()
            return
        }
        loadFromDb(author.authorId)
    }

    private fun loadFromDb(authorId: String) {
        lifecycleScope.launch {
            // The block restarts on every resume, so the author is read again each time the dialog
            // comes back to the foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val authorResult = try {
                    authorRepository.getAuthor(authorId)
                } catch (e: Throwable) {
                    // A thrown lookup is only logged; the views keep whatever they showed before.
                    logLoadError(e)
                    return@repeatOnLifecycle
                }
                // Fall back to the author passed in the arguments when the lookup fails
                val authorDb = if (authorResult is Ok) authorResult.value else author
                bindAuthor(authorDb)
            }
        }
    }

    private fun toggleFollow() {
        // Runs only after afterFollow succeeded with !following, so the flag now matches the
        // stored state. Example: following false leads to afterFollow(..., true), then following
        // becomes true and true is reported.
        following = !following
        // The dialog is dismissed before the result is posted to the activity's fragment manager
        // and tracked.
        dialog!!.dismiss()
        val fragmentManager = requireActivity().supportFragmentManager
        AuthorUtil.setFollowResult(fragmentManager, following)
        trackFollowChange(following)
    }

    private fun bindAuthor(author: Author?) {
        // Null falls back to the default bio and hides the spinner, the same path as an errored
        // event.
        if (author == null) {
            showFallback()
            return
        }
        // The stored follow state replaces the false set in onCreate, and the button label is
        // rebuilt from it.
        following = author.isFollowed
        hideProgress()
        val bio = author.authorBio
        showBio(bio ?: "")
        setupFollowButton(author.authorId, following)
    }

    private fun logLoadError(e: Throwable) {
        Logger.warning(e, "Error loading author %s from db", author.authorId)
    }

    private fun showDefaultBio() {
        binding.bioTextView.run {
            setText(StringResources.authors_default_bio)
            visibility = View.VISIBLE
        }
    }

    private fun showFallback() {
        showDefaultBio()
        hideProgress()
    }

    private fun trackFollowChange(following: Boolean) {
        AuthorUtil.trackFollow(
            analyticsRepository,
            author.authorId,
            following
        )
    }

    override fun onClick(view: View?) {
        // When logged in, the follow call runs first and its Job is joined, so the toggle only
        // happens on success; a failure is logged and the dialog stays open unchanged.
        if (loginRepository.isLoggedIn()) {
            lifecycleScope.launch {
                try {
                    AuthorUtil.afterFollow(
                        authorRepository, topicRepository, author,
                        !following
                    ).join()
                } catch (e: Throwable) {
                    logFollowError(e)
                    return@launch
                }
                toggleFollow()
            }
        } else {
            (requireActivity() as NavigationFlowConsumer).consume(
                NavigationFlow.AuthFlow( SsoEventOrigin.Authors(Trigger.Bio))
            )
            // Repeat the click once the login flow started from the bio finishes
            lifecycleScope.launch {
                // This collects only while resumed. It reacts only to final logged-in states that
                // came from this bio's trigger, and replays the click for each one.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    loginRepository
                        .observeSession()
                        .flowOn(ioContext)
                        .filter { it is SsoState.LoggedIn }
                        .filter { it?.eventOrigin == SsoEventOrigin.Authors(Trigger.Bio) }
                        .collect { onClick(view) }
                }
            }
        }
    }

    private fun logFollowError(e: Throwable) {
        Logger.error(e, "Error following author: %s", author.authorId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments throw from requireArguments, and a missing author key fails this check
        // with IllegalStateException.
        check(requireArguments().containsKey(ARGS_AUTHOR)) {
            "Author can't be null."
        }
        author = requireArguments().getParcelableCompat(ARGS_AUTHOR)!!
        followEnabled = requireArguments().getBoolean(ARGS_FOLLOW_ENABLED, true)
        following = false

        // Deletes this author's stored entry on ioContext; the launch is not awaited, so onCreate
        // continues at once.
        lifecycleScope.launch(ioContext) {
            authorRepository.deleteAuthor(author.authorId)
        }
        attach(
            fragment = this,
            lifecycle = lifecycle,
            callback = object : AuthEventListener {
                override fun onSsoEvent(userInfo: UserInfo, ssoEventOrigin: SsoEventOrigin) {
                    // A completed SSO event replays the follow click with a null view.
                    onClick(null)
                }
                override fun onAuthError(authException: AuthException) {
                    SnackbarHelper.showAuthError(authException, view!!, activity!!)
                }
            }
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Title suppression has to be requested before the dialog's content is set, which happens
        // after onCreateDialog returns.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The argument author fills the views at once; null image URL and name become empty, so
        // the placeholder avatar and a blank name show until the stored author arrives.
        loadAvatar(author.authorImageUrl.orEmpty())
        showName(author.authorName.orEmpty())
        setupFollowButton(author.authorId, following)
        loadFromDb(author.authorId)
        // Reload the author whenever a bio request for it completes
        lifecycleScope.launch {
            EventBus.events.filter {
                it is Event.AuthorBioRequest
            }.collectLatest {
                val event = it as Event.AuthorBioRequest
                onAuthorDbResult(event.authorId, event.error)
            }
        }
    }

    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate; changing one side alone breaks argument
         * lookup.
         */
        private const val ARGS_AUTHOR = "args_author"
        private const val ARGS_FOLLOW_ENABLED = "args_follow_enabled"
        /**
         * The only path shown that fills both keys; the author is stored as a Parcelable and read
         * back with getParcelableCompat.
         */
        fun newInstance(author: Author, followEnabled: Boolean): DialogFragment {
            return AuthorBioDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_AUTHOR, author)
                    putBoolean(ARGS_FOLLOW_ENABLED, followEnabled)
                }
            }
        }
    }
}
