/*
 * Shows the paywall: a pager of feature cards opened at the page matching the trigger, the
 * offering packages and a purchase button. User actions become intents pushed through a publish
 * subject that the view model binds to its store, and store states come back through render, which
 * shows exactly one of the loading, offerings, error or success views. Tapping purchase sends the
 * selected package with the key of the feature page on screen. The view binding exists only
 * between onViewCreated and onDestroyView, and render and handleEffect do nothing outside that
 * span.
 */
package com.jaltevio.subscription.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import analytics.contract.ShareTracker
import app.config.FlavorConfig
import app.config.feature.FeatureConfig
import app.feature.FeatureAdapter
import app.feature.FeatureItem
import app.res.ids.DrawableIds
import app.res.ids.LayoutIds
import app.res.ids.StringIds
import app.ui.binding2.PaywallBinding
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.core.rx.internal.PublishSubject
import com.arkivanov.mvikotlin.core.rx.internal.Subject
import com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.google.android.material.tabs.TabLayoutMediator
import com.jaltevio.domain.util.SubscriptionTrigger
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesErrorCode
import javax.inject.Inject
import me.PurchasesException
import me.toErrorInfo

/**
 * Opted in because PublishSubject and Subject are internal MVIKotlin API.
 */
@OptIn(InternalMviKotlinApi::class)
class SubscriptionDialogFragment :
    Hilt_SubscriptionDialogFragment(),
    ViewEvents<SubscriptionIntent>,
    ViewRenderer<SubscriptionState> {

    @Inject
    lateinit var shareTracker: ShareTracker

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var featureConfig: FeatureConfig

    private val viewModel: SubscriptionViewModel by viewModels()
    /**
     * A publish subject keeps nothing, so an intent dispatched before the store subscribes is
     * lost.
     */
    private val eventRelay: Subject<SubscriptionIntent> = PublishSubject()
    private var binding: PaywallBinding? = null
    /**
     * Set to the first package by showProducts and changed by taps on product views; while null
     * the purchase button is disabled and its click does nothing.
     */
    private var selectedPackage: Package? = null

    /**
     * Read on first use from the required arguments, which throws IllegalStateException when the
     * fragment has none.
     */
    private val trigger: SubscriptionTrigger by lazy {
        SubscriptionDialogFragmentArgs.fromBundle(requireArguments()).trigger
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.dialog_subscription, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local shadows the field so the code below works on a non-null binding.
        val binding = PaywallBinding.bind(view).also { binding = it }
        val features = featureItems()
        binding.vpFeatures.adapter = FeatureAdapter(features)
        // The empty configuration leaves the tabs untitled, one per feature page.
        TabLayoutMediator(binding.tlFeatures, binding.vpFeatures) { _, _ -> }.attach()
        // indexOfFirst gives -1 when no feature has the trigger's key, and the coercion falls back
        // to page 0; a CROSSWORDS trigger opens page 5.
        binding.vpFeatures.setCurrentItem(features.indexOfFirst { it.key == trigger.key }.coerceAtLeast(0), false)
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.viewError.closeButton.setOnClickListener { dismiss() }
        binding.successView.closeButton.setOnClickListener { dismiss() }
        binding.btnPurchase.setOnClickListener {
            selectedPackage?.let {
                // The target is the feature key of the page shown at tap time, which may differ
                // from the trigger.
                dispatch(SubscriptionIntent.Purchase(requireActivity(), it, binding.currentFeatureKey()))
            }
        }
        viewModel.bind(this, viewLifecycleOwner.essentyLifecycle())
        // Posted, so the intent goes out once the bindings above have started with the view's lifecycle.
        view.post { dispatch(SubscriptionIntent.LoadOfferings(trigger.key)) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * The cast holds because onViewCreated always installs a FeatureAdapter.
     */
    private fun PaywallBinding.currentFeatureKey(): String =
        (vpFeatures.adapter as FeatureAdapter).getKeyAt(vpFeatures.currentItem)

    /**
     * List order is page order; only the digest entry has a logo and no title.
     */
    private fun featureItems(): List<FeatureItem> = listOf(
        FeatureItem(
            subtitle = getString(StringIds.feature_subtitle_digest), hasLogo = true,
            imageRes = DrawableIds.background_news_digest, logoRes = DrawableIds.digest_logo,
            key = SubscriptionTrigger.NEWS_DIGEST.key,
        ),
        feature(StringIds.feature_title_excl_offers, StringIds.feature_subtitle_excl_offers,
            DrawableIds.background_excl_offers, SubscriptionTrigger.EXCLUSIVE_OFFERS),
        feature(StringIds.feature_title_t2s, StringIds.feature_subtitle_t2s,
            DrawableIds.background_t2s, SubscriptionTrigger.TEXT_2_SPEECH),
        feature(StringIds.feature_title_ad_free, StringIds.feature_subtitle_ad_free,
            DrawableIds.background_ad_free, SubscriptionTrigger.AD_FREE),
        feature(StringIds.feature_title_edit, StringIds.feature_subtitle_edit,
            DrawableIds.background_edit, SubscriptionTrigger.MEN_EDIT),
        feature(StringIds.feature_title_puzzles, StringIds.feature_subtitle_puzzles,
            DrawableIds.background_puzzles, SubscriptionTrigger.CROSSWORDS),
        feature(StringIds.feature_title_unlimited_articles, StringIds.feature_subtitle_unlimited_articles,
            DrawableIds.background_news_digest, SubscriptionTrigger.UNLIMITED_ARTICLES),
    )

    private fun feature(title: Int, subtitle: Int, image: Int, trigger: SubscriptionTrigger) =
        FeatureItem(title = getString(title), subtitle = getString(subtitle), imageRes = image, key = trigger.key)

    override fun render(model: SubscriptionState) {
        val binding = binding ?: return
        // Any state other than these four hides all four views.
        binding.pbLoading.isVisible = model is SubscriptionState.Loading
        binding.groupOfferings.isVisible = model is SubscriptionState.Loaded
        binding.viewError.container.isVisible = model is SubscriptionState.Error
        binding.successView.container.isVisible = model is SubscriptionState.Completed
        // With no current offering the package list is empty, so no product shows and purchase
        // stays disabled.
        when (model) {
            is SubscriptionState.Loaded -> showProducts(binding, model.offerings.current?.availablePackages.orEmpty())
            is SubscriptionState.Error -> {
                // Errors that are not a PurchasesException, or that have no origin error, show the
                // UnknownError text.
                val code = (model.error as? PurchasesException)?.originError?.code ?: PurchasesErrorCode.UnknownError
                binding.viewError.errorText.text = toErrorInfo(code, resources).errorText
            }
            is SubscriptionState.Completed -> binding.successView.messageText.setText(StringIds.subscription_welcome_subtitle)
            else -> Unit
        }
    }

    private fun showProducts(binding: PaywallBinding, packages: List<Package>) {
        val root = binding.llOfferingsContainer
        // Cleared first so a repeated Loaded render does not stack duplicate product views.
        root.removeAllViews()
        selectedPackage = packages.firstOrNull()
        binding.btnPurchase.isEnabled = selectedPackage != null
        // Each view is placed after the previous one's id; the first gets true for its first flag
        // and 0 as previous id.
        var previousId = 0
        val views = packages.mapIndexed { index, item ->
            ProductView.create(requireContext(), item, item == selectedPackage).also { view ->
                root.addView(view)
                view.attachTo(root, index == 0, index > 0, previousId)
                previousId = view.id
            }
        }
        // Listeners are set after all views exist, so each click can reach the full list.
        views.forEachIndexed { index, view ->
            view.setOnClickListener {
                selectedPackage = packages[index]
                // Only the tapped view stays selected; the initial selection came from create's
                // flag for the first package.
                views.forEach { it.isSelected = it == view }
            }
        }
    }

    fun handleEffect(effect: SubscriptionEffect) {
        when (effect) {
            // The spinner shows when a purchase starts; the next render sets its visibility from
            // the state again.
            SubscriptionEffect.PurchaseStarted -> binding?.pbLoading?.isVisible = true
        }
    }

    private fun dispatch(intent: SubscriptionIntent) {
        eventRelay.onNext(intent)
    }

    /**
     * Each observer receives only intents dispatched after it subscribes.
     */
    override fun events(observer: Observer<SubscriptionIntent>): Disposable = eventRelay.subscribe(observer)
}
