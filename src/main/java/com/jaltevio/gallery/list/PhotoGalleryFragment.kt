/*
 * Gallery list screen in the MVIKotlin view style: PhotoGalleryViewModel, built from
 * application-level dependencies, binds to this view for its view lifecycle, reads events from
 * eventSubject and calls render with each state. The first start of each view sends LoadImages, a
 * tap sends RetrieveContentImages with the row position, and the OpenPhotoDetails effect navigates
 * to the photo detail pager with the position and images it carries.
 */
package com.jaltevio.gallery.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.gallery.binding.GalleryBinding
import app.photogallery.PhotoGalleryLayouts
import app.ui.extensions.viewBinding
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.rx.internal.PublishSubject
import dagger.hilt.android.EntryPointAccessors
import injection.AppComponent
import timber.log.Timber

/**
 * The images of one gallery in a list; a tap opens the photo detail pager at that image.
 */
@OptIn(InternalMviKotlinApi::class)
class PhotoGalleryFragment : Fragment(PhotoGalleryLayouts.fragment_photo_gallery),
    ViewRenderer<PhotoGalleryContract.State>, ViewEvents<GalleryAction2>, GalleryClickListener {

    private val binding by viewBinding(GalleryBinding::bind)
    private val args: PhotoGalleryFragmentArgs by navArgs()
    /**
     * Fetched from the application on each read; requireContext throws if the fragment is not
     * attached.
     */
    private val entryPoint: AppComponent
        get() = EntryPointAccessors.fromApplication(requireContext(), AppComponent::class.java)
    /**
     * The initializer runs once per ViewModelStore, so a recreated view reuses the same view model
     * and executor.
     */
    private val viewModel: PhotoGalleryViewModel by viewModels {
        viewModelFactory {
            initializer {
                PhotoGalleryViewModel(
                    PhotoGalleryExecutor(
                        entryPoint.articleRepository,
                        entryPoint.articleAnalyticsRepository,
                        entryPoint.mainContext
                    )
                )
            }
        }
    }
    private val eventSubject = PublishSubject<GalleryAction2>()
    private lateinit var adapter: GalleryAdapter
    /**
     * Reset for each new view in onViewCreated, so every view sends one load even though onStart
     * repeats.
     */
    private var imagesRequested = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = GalleryAdapter(this, entryPoint.adsManager)
        binding.photoList.layoutManager = LinearLayoutManager(requireContext())
        binding.photoList.adapter = adapter
        imagesRequested = false
        viewModel.bindLifecycle(this, viewLifecycleOwner.essentyLifecycle())
    }

    override fun onStart() {
        super.onStart()
        // The view's bindings start once its lifecycle is created, so the load is sent from here.
        if (!imagesRequested) {
            imagesRequested = true
            // PublishSubject replays nothing, so a load sent before the view model subscribed
            // would be lost.
            eventSubject.onNext(GalleryAction2.LoadImages(args.content, args.topicName))
        }
    }

    override fun render(model: PhotoGalleryContract.State) {
        // Any state other than Show and Error leaves the list as it is; errors only reach the log.
        when (model) {
            is PhotoGalleryContract.State.Show -> adapter.setItems(model.images)
            is PhotoGalleryContract.State.Error -> Timber.e(model.error)
            else -> Unit
        }
    }

    /**
     * Each observer gets only the events sent after it subscribes.
     */
    override fun events(observer: Observer<GalleryAction2>): Disposable = eventSubject.subscribe(observer)

    override fun onItemClick(view: View?, position: Int) {
        // Only the tapped row position is sent; the row view is not used.
        eventSubject.onNext(GalleryAction2.RetrieveContentImages(position))
    }

    fun handleSideEffect(effect: PhotoGalleryContract.Effect) {
        when (effect) {
            is PhotoGalleryContract.Effect.OpenPhotoDetails -> findNavController().navigate(
                PhotoGalleryFragmentDirections.actionToPhotoDetail(effect.position, effect.imagesArray)
            )
        }
    }
}
