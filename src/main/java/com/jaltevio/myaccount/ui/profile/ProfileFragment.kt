/*
 * Shows the signed-in user's profile and reports user actions to `ProfileViewModel`. In
 * `onViewCreated` the fragment hands itself to the view model as both event source and renderer,
 * tied to the view lifecycle. Clicks and account-deletion results go into a `PublishSubject`,
 * which the view model reads through `events()`. `render` draws each `ProfileState`, and
 * `handleSideEffect` carries out one-off labels such as navigation or sending an email. Header
 * styling, toolbar binding and click listeners are set up only after the view exists, because they
 * read the view binding.
 */
package com.jaltevio.myaccount.ui.profile

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.auth3.AuthErrorCode
import app.auth4.AuthCallback
import app.navigation.navigateToDeepLink
import app.ui.extensions.viewBinding
import app.ui.util.ContextUtils
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.rx.internal.PublishSubject
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.elevation.ElevationOverlayProvider
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.myaccount.R
import com.jaltevio.myaccount.databinding.FragmentProfileBinding
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.sharedui.delegate.DeleteAccountDelegate
import deeplink2.DeepLink
import logging.Logger
import result.valueOrNull
import ui.ImageLoader

@OptIn(com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi::class)
class ProfileFragment : BaseFragment(R.layout.fragment_profile),
	ViewEvents<ProfileEvent>,
	ViewRenderer<ProfileFeature.ProfileState> {

	/**
	 * The view model is scoped to this fragment, so it survives view recreation but not removal of
	 * the fragment.
	 */
	private val viewModel: ProfileViewModel by viewModels()
	/**
	 * It is attached in `onCreate` with the fragment lifecycle, not the view lifecycle, so a
	 * deletion result can arrive while no view exists.
	 */
	private val deleteAccountDelegate = DeleteAccountDelegate()
	private val onBackPressedDelegate: OnBackPressedDelegate = OnBackPressedDelegate()
	private val binding: FragmentProfileBinding by viewBinding(FragmentProfileBinding::bind)
	/**
	 * A `PublishSubject` does not replay, so an event only reaches observers subscribed at the
	 * moment it is sent.
	 */
	private val events = PublishSubject<ProfileEvent>()

	/**
	 * A result that is null, that holds no value, or whose value is false sends no event.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Dispatches an event once the account deletion has succeeded
		observeUserInfo(this@ProfileFragment, lifecycle, callback = { userInfo, result ->
			result?.valueOrNull()?.let { deleted ->
				if (deleted) sendEvent(ProfileEvent.AccountDeleted(userInfo))
			}
		})
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// The flag lets the window draw the status bar background, so the transparent color below
		// takes effect. Both settings apply to the whole activity window.
		requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
		requireActivity().window.statusBarColor = Color.TRANSPARENT
		return super.onCreateView(layoutInflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// This must run after the view exists, because `render` writes through the binding. Using
		// the view lifecycle ties event subscription and rendering to this view's lifetime.
		viewModel.onViewCreated(
			view = this,
			lifecycle = viewLifecycleOwner.essentyLifecycle()
		)

		setupViews()
	}

	private fun setupViews() {
		setupToolbar()
		applyHeaderElevation()
		setupListeners()
	}

	private fun applyHeaderElevation() {
		// Styling is applied only when the header has positive start and end margins. Otherwise
		// the header keeps its layout defaults.
		if (!hasHorizontalMargins()) return

		val context = requireContext()

		// In night mode, elevation is shown by blending an overlay into the surface color for 8dp.
		// In light mode the header gets the plain surface color plus a real 8dp elevation, for
		// example 16px at density 2.0.
		if (ContextUtils.isNightMode(context)) {
			val headerElevationRaw = dpToPx(8.0f)
			val overlay = ElevationOverlayProvider(requireContext())
				.compositeOverlayWithThemeSurfaceColorIfNeeded(headerElevationRaw)
			binding.content.header.setBackgroundColor(overlay)
		} else {
			binding.content.header.setBackgroundColor(
				ContextUtils.resolveThemeColor(requireContext(), com.google.android.material.R.attr.colorSurface)
			)
			binding.content.header.elevation = dpToPx(8.0f)
		}
	}

	/**
	 * The cast requires the header's parent to be a `CoordinatorLayout`. Any other parent throws
	 * `ClassCastException`.
	 */
	private fun hasHorizontalMargins() =
		(binding.content.header.layoutParams as CoordinatorLayout.LayoutParams).let { params ->
			params.marginStart > 0 && params.marginEnd > 0
		}

	private fun setupToolbar() {
		// The title is empty, and a back press handled by the delegate pops the navigation back
		// stack.
		bindToolbar(
			activity = activity,
			lifecycle = lifecycle,
			toolbar = binding.tbProfile,
			toolbarTitle = "",
			onBackPressed = {
				findNavController().popBackStack()
			}
		)
	}

	fun observeUserInfo(fragment: Fragment?, lifecycle: Lifecycle, callback: AuthCallback) {
		deleteAccountDelegate.attach(fragment, lifecycle, callback)
	}

	fun bindToolbar(
		activity: FragmentActivity?,
		lifecycle: Lifecycle,
		toolbar: Toolbar,
		toolbarTitle: String,
		onBackPressed: () -> Unit
	) {
		onBackPressedDelegate.attachWithToolbar(activity, lifecycle, toolbar, toolbarTitle, onBackPressed)
	}

	private fun setupListeners() {
		// A toolbar navigation tap only sends `Idle`; any navigation afterwards depends on the
		// resulting state or label.
		binding.tbProfile.setNavigationOnClickListener { onBackClick(it) }
		binding.content.password.setOnResetClickListener { onChangeClick(it) }
		binding.content.deleteAccountButton.setOnClickListener { onShowDialogClick(it) }
	}

	private fun onBackClick(view: View) = sendEvent(ProfileEvent.Idle)

	private fun onChangeClick(view: View) =
		findNavController().navigate(
			ForgotPasswordDirections.toForgotPassword(binding.content.email.getValue().toString())
		)

	private fun onShowDialogClick(view: View) {
		// Deletion runs on the deep-linked screen, and its result comes back through
		// `deleteAccountDelegate`.
		findNavController().navigateToDeepLink(DeepLink.DeleteAccount())
	}

	fun sendEvent(event: ProfileEvent) = events.onNext(event)

	/**
	 * Each subscriber gets its own `Disposable` and receives only events sent after it subscribes.
	 */
	override fun events(observer: Observer<ProfileEvent>): Disposable = events.subscribe(observer)

	/**
	 * Converts using the current display density, for example 8dp at density 3.0 gives 24px.
	 */
	private fun dpToPx(dp: Float): Float {
		return TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			dp,
			resources.displayMetrics
		)
	}

	override fun render(model: ProfileFeature.ProfileState) {
		// `Loading` leaves the view unchanged, and `Hidden` leaves the screen by popping the back
		// stack.
		when (model) {
			ProfileFeature.ProfileState.Loading -> {
			}
			is ProfileFeature.ProfileState.Show -> {
				bindUserInfo(model.userInfo)
			}
			ProfileFeature.ProfileState.Hidden -> {
				findNavController().popBackStack()
			}
		}
	}

	fun handleSideEffect(sideEffect: ProfileFeature.ProfileLabel) {
		when (sideEffect) {
			is ProfileFeature.ProfileLabel.DisplayUserFetchingError -> {
				showLoadError(sideEffect.authExceptionType)
			}

			ProfileFeature.ProfileLabel.Dismissed -> {
				findNavController().popBackStack()
			}

			is ProfileFeature.ProfileLabel.SendEmail -> {
				// The label carries a ready-built intent, and this fragment only launches it.
				startActivity(sideEffect.emailIntent)
			}
		}
	}

	/**
	 * Field labels are fixed English strings rather than string resources.
	 */
	private fun bindUserInfo(userInfo: UserInfo) {
		binding.content.userName.showFieldWithIconAndDescription(
			R.drawable.ic_profile_field_account,
			userInfo.username,
			"User Name"
		)
		binding.content.firstName.showFieldWithDescription(
			userInfo.name,
			"First Name"
		)
		binding.content.lastName.showFieldWithDescription(
			userInfo.lastName,
			"Last Name"
		)
		binding.content.email.showFieldWithIconAndDescription(
			R.drawable.ic_profile_field_mail,
			userInfo.email,
			"E-Mail"
		)
		binding.content.password.showFieldWithIcon(
			R.drawable.ic_profile_field_password,
			"Password"
		)
		binding.accounts.setAccounts(userInfo.accounts)
		loadAvatar(userInfo.avatarUrl)
	}

	private fun loadAvatar(avatarUrl: String?) {
		// A null or empty URL swaps `binding.avatar` for a newly built default view. Any other URL
		// is loaded into `binding.avatar` with center crop.
		if (avatarUrl == null || avatarUrl.isEmpty()) {
			val avatarImageView = createDefaultAvatarView()
				.apply { setImageResource(app.resource.ids.R.drawable.ic_profile_default_avatar) }
			replaceAvatar(
				avatarImageView = avatarImageView,
				layoutParams = createAvatarLayoutParams()
			)
		} else {
			ImageLoader
				.with(requireContext())
				.load(avatarUrl)
				.placeholder(-1)
				.centerCrop()
				.into(binding.avatar)
		}
	}

	private fun createDefaultAvatarView() = AppCompatImageView(requireActivity()).apply {
		// The fixed id and `fitsSystemWindows` give the default avatar its own id and let it
		// respond to system window insets.
		id = R.id.trinity_mirror_profile_default_avatar
		fitsSystemWindows = true
	}

	/**
	 * The avatar is a square whose side comes from one dimension resource, centered in the
	 * collapsing toolbar.
	 */
	private fun createAvatarLayoutParams() = CollapsingToolbarLayout.LayoutParams(
		resources.getDimensionPixelSize(R.dimen.trinity_mirror_profile_default_avatar_size),
		resources.getDimensionPixelSize(R.dimen.trinity_mirror_profile_default_avatar_size)
	).apply {
		gravity = Gravity.CENTER
	}

	private fun replaceAvatar(avatarImageView: ImageView, layoutParams: CollapsingToolbarLayout.LayoutParams) {
		binding.collapsingToolbar.removeView(binding.avatar)
		// Index 0 makes the new avatar the first child, so it is drawn beneath the toolbar's other
		// children.
		binding.collapsingToolbar.addView(avatarImageView, 0, layoutParams)
	}

	private fun showLoadError(authExceptionType: AuthErrorCode) {
		// The error code is only logged. The user sees a generic message placed in the first-name
		// field.
		Logger.error("onError: $authExceptionType")
		binding.content.firstName.showFieldWithDescription(
			"Could not load user info.",
			"Unexpected error"
		)
	}
}
