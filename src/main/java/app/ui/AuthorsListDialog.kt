/*
 * Shows a dialog listing the authors passed in its arguments, each row with a profile image, a
 * name and a follow checkbox. When logged in, toggling a checkbox follows or unfollows through
 * AuthorUtil, then reports analytics, broadcasts a topic change and posts a result. When logged
 * out, the box is reverted, the request is stored in the loginDialog fields and
 * pendingFollowChecked, and the auth flow starts. The request is then replayed, either by the SSO
 * callback registered in onCreate or by a session collector. onCreate must read the authors before
 * onViewCreated builds the rows from them.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics3.AuthorRepository
import app.analytics3.TopicRepository
import com.jaltevio.article.R
import com.jaltevio.article.databinding.DialogAuthorsFollowBinding
import app.auth3.SsoState
import app.auth4.AuthEventListener
import app.config.FlavorConfig
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import app.ui.extensions.inflate
import app.ui.extensions.viewBinding
import analytics.contract.ArticleEventTracker
import auth.SessionManager
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.sharedui.delegate.LoginDelegate
import events.Event
import events.EventBus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import platform.SdkVersion
import result.onFailure
import result.onSuccess
import result.runCatching as safeResult
import timber.log.Timber
import ui.ImageLoader
import ui.SnackbarHelper

class AuthorsListDialog : ReceiverDialogFragment(R.layout.dialog_authors_follow) {

    /**
     * Bound to the dialog_authors_follow layout passed to the superclass constructor.
     */
    private val binding by viewBinding(DialogAuthorsFollowBinding::bind)

    @Inject
    lateinit var config: FlavorConfig

    @Inject
    lateinit var topicRepository: TopicRepository

    @Inject
    lateinit var authorRepository: AuthorRepository

    @Inject
    lateinit var analyticsRepository: ArticleEventTracker

    @Inject
    lateinit var loginRepository: SessionManager

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    /**
     * Filled once in onCreate from the arguments; never empty after that.
     */
    private lateinit var authors: List<Author>

    /**
     * The last follow request made while logged out, replayed by the onSsoEvent callback; only
     * assigned in the logged-out branch of onFollowChanged.
     */
    private lateinit var loginDialogSuccessAuthor: Author
    private lateinit var loginDialogCheckedAuthor: Author
    private lateinit var loginDialogSuccessFollowCheckBox: CheckBox
    /**
     * Requested checked state for that pending request, not the box's current state, which was
     * reverted.
     */
    private var pendingFollowChecked = false

    private val loginDelegate = LoginDelegate()

    companion object Factory {
        // Copies the list into an ArrayList under "args_author", the key onCreate reads back, so
        // the authors survive fragment recreation.
        fun newDialog(authors: List<Author>): DialogFragment = AuthorsListDialog().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("args_author", ArrayList(authors))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the typed getter on API 33 and above and the deprecated untyped one below it.
        val list = if (SdkVersion.isAtLeast(33)) {
            requireArguments().getParcelableArrayList("args_author", Author::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelableArrayList<Author>("args_author")
        }

        // A null or empty list throws, so the dialog never opens without authors.
        if (list.isNullOrEmpty()) throw IllegalStateException("Author can't be null.")

        authors = list.toList()
        // Registers the auth listener with this fragment and its lifecycle through LoginDelegate.
        observeLoginState(this, lifecycle, object : AuthEventListener {
            override fun onAuthError(authException: AuthException) {
                SnackbarHelper.showAuthError(authException, binding.root, requireActivity())
            }

            // Replays the stored request with the state the user asked for before logging in.
            override fun onSsoEvent(userInfo: UserInfo, ssoEventOrigin: SsoEventOrigin) {
                onFollowChanged(
                    loginDialogSuccessAuthor,
                    loginDialogCheckedAuthor,
                    pendingFollowChecked,
                    loginDialogSuccessFollowCheckBox
                )
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requests a window without a title bar; this must happen before the dialog's content is
        // set, which the framework does later.
        dialog.window?.requestFeature(STYLE_NO_TITLE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addAuthorViews(binding.authorsListContainer)
    }

    private fun addAuthorViews(container: LinearLayout) {
        // Adds one inflated row per author, in list order; the follow button only dismisses, since
        // each follow is sent when its box changes.
        authors.forEach { author: Author ->
            val view = binding.authorsListContainer.inflate(R.layout.author_follow_item)
            bindAuthorItem(view, author)
            container.addView(view)
        }
        binding.followButton.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun bindAuthorItem(view: View, author: Author) {
        // A null image URL becomes empty, which loadProfileImage maps to the placeholder.
        loadProfileImage(view.findViewById(R.id.author_imageView), author.authorImageUrl ?: "")
        view.findViewById<TextView>(R.id.author_name_textView).text = author.authorName
        view.findViewById<CheckBox>(R.id.author_follow_checkbox).also {
            configureCheckBox(it, author)
        }
        bindAuthorClick(view.findViewById(R.id.author_imageView), author)
        bindAuthorClick(view.findViewById(R.id.author_name_textView), author)
    }

    private fun configureCheckBox(checkBox: CheckBox, author: Author) {
        // The tag is set before the listener so the listener can read the author back from
        // buttonView.tag.
        checkBox.tag = author
        // Authors with a null or empty id get a disabled box left in its layout default state and
        // no listener.
        return if (isAuthorIdValid(author)) {
            updateCheckState(checkBox, author.isFollowed)
            setCheckChangeListener(checkBox, author)
        } else {
            disableCheckBox(checkBox)
        }
    }

    private fun setCheckChangeListener(checkBox: CheckBox, author: Author) {
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onFollowChanged(
                author,
                buttonView.tag as Author,
                isChecked,
                checkBox
            )
        }
    }

    private fun onFollowChanged(
        author: Author,
        checkedAuthor: Author,
        isChecked: Boolean,
        checkBox: CheckBox
    ) {
        if (loginRepository.isLoggedIn()) {
            // Mutates the shared Author object before the request so the list reflects the new
            // state.
            checkedAuthor.isFollowed = isChecked
            lifecycleScope.launch {
                safeResult {
                    // join waits for the follow job so success and failure reflect its completion;
                    // a failure is only logged.
                    AuthorUtil.afterFollow(authorRepository, topicRepository, checkedAuthor, isChecked).join()
                }.onSuccess {
                    reportFollowEvent(checkedAuthor.authorId, isChecked)
                    notifyTopicChanged()
                    // Posts the new follow state through the activity's fragment manager so a
                    // caller outside this dialog can read it.
                    AuthorUtil.setFollowResult(requireActivity().supportFragmentManager, isChecked)
                }.onFailure {
                    Timber.e(
                        it,
                        "Error following author: %s",
                        checkedAuthor.authorId
                    )
                }
            }
        } else {
            // Keeps the box at its previous state until login succeeds.
            checkBox.isChecked = !isChecked
            loginDialogSuccessAuthor = author
            loginDialogCheckedAuthor = checkedAuthor
            pendingFollowChecked = isChecked
            loginDialogSuccessFollowCheckBox = checkBox

            (requireActivity() as NavigationFlowConsumer).consume(
                NavigationFlow.AuthFlow(ssoEventOrigin = SsoEventOrigin.Authors(Trigger.List))
            )

            // Retries the follow once the login flow started from this list reports a result.
            lifecycleScope.launch {
                // Collects only while the fragment is resumed and restarts on each resume, so a
                // login finished in another screen is seen on return.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // Passes only logged-in states whose origin is this author list, so logins
                    // started elsewhere do not trigger a follow.
                    loginRepository.observeSession()
                        .flowOn(ioContext)
                        .filter { it is SsoState.LoggedIn }
                        .filter { it?.eventOrigin == SsoEventOrigin.Authors(Trigger.List) }
                        .collect {
                            // Sets the checkbox to the requested state only if login succeeded.
                            // The check listener is detached while it is set, so onFollowChanged
                            // runs once for the author and state.
                            checkBox.setOnCheckedChangeListener(null)
                            updateCheckState(checkBox, isChecked)
                            setCheckChangeListener(checkBox, author)
                            // Now logged in, this call takes the follow branch for the original
                            // author and requested state.
                            onFollowChanged(author, checkedAuthor, isChecked, checkBox)
                        }
                }
            }
        }
    }

    private fun disableCheckBox(checkBox: CheckBox) {
        checkBox.isEnabled = false
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null id is invalid.
     */
    private fun isAuthorIdValid(author: Author) = TextUtils.isEmpty(author.authorId).not()

    private fun updateCheckState(checkBox: CheckBox, isChecked: Boolean) {
        // While logged out the box is left as laid out, so every box shows unchecked state rather
        // than the stored isFollowed.
        if (loginRepository.isLoggedIn()) checkBox.isChecked = isChecked
    }

    private fun loadProfileImage(imageView: ImageView, imageUrl: String) {
        // An empty string or one URLUtil rejects uses the local placeholder without loading
        // anything. For example, "" or "not a url" shows the placeholder directly.
        if (TextUtils.isEmpty(imageUrl) || URLUtil.isValidUrl(imageUrl).not()) {
            imageView.setImageResource(R.drawable.ic_placeholder_article_author)
        } else {
            // Loads and center-crops the remote image, showing the same placeholder while it
            // loads.
            ImageLoader.with(requireActivity())
                .load(imageUrl)
                .centerCrop()
                .placeholder(
                    AppCompatResources.getDrawable(
                        requireActivity(),
                        R.drawable.ic_placeholder_article_author
                    )
                )
                .into(imageView)
        }
    }

    private fun bindAuthorClick(item: View, author: Author) {
        // The author is read from the view's tag when clicked, which is set just after this
        // listener.
        item.setOnClickListener { v ->
            activity?.let { AuthorUtil.showAuthorDialog(it.supportFragmentManager, v.tag as Author, false) }
        }
        item.tag = author
    }

    private fun reportFollowEvent(authorId: String, isChecked: Boolean) {
        // Passes the follow or unfollow state along with the author id to AuthorUtil for
        // analytics.
        AuthorUtil.trackFollow(analyticsRepository, authorId, isChecked)
    }

    private fun notifyTopicChanged() {
        // Uses a new main-thread scope instead of lifecycleScope, so the emission is not cancelled
        // when the dialog is destroyed.
        CoroutineScope(Dispatchers.Main).launch {
            EventBus.emit(Event.SelectedTopicsUpdated(Event.TopicSource.AUTHOR))
        }
    }

    fun observeLoginState(
        fragment: Fragment?,
        lifecycle: Lifecycle,
        callback: AuthEventListener
    ) {
        // The callback's lifetime follows the passed lifecycle, as managed by LoginDelegate.
        loginDelegate.attach(fragment, lifecycle, callback)
    }
}
