/*
 * Runs the gallery list store's side effects on coroutines started in the executor's scope. A
 * LoadImages intent starts two independent coroutines. One fetches the gallery through a flow
 * whose collector saves it in currentGallery and dispatches its images. The other reports the
 * topic and image count to analytics. A later RetrieveContentImages intent reads currentGallery to
 * publish the navigation effect, so that step only works after a load has ended with a non-null
 * gallery.
 */
package com.jaltevio.gallery.list

import analytics.contract.ArticleEventTracker
import app.analytics3.ArticleRepository
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.domain.model.ImageContentType
import com.jaltevio.domain.model.PhotoGalleryContentType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

class PhotoGalleryExecutor(
    private val articleRepository: ArticleRepository,
    private val analyticsRepository: ArticleEventTracker,
    val mainContext: CoroutineDispatcher
) : CoroutineExecutor<PhotoGalleryContract.Intent, GalleryAction, PhotoGalleryContract.State, GalleryState, PhotoGalleryContract.Effect>(mainContext) {

    // Last loaded gallery, used when opening the photo details
    private var currentGallery: PhotoGalleryContentType? = null

    override fun executeIntent(intent: PhotoGalleryContract.Intent) {
        when (intent) {
            is PhotoGalleryContract.Intent.LoadImages -> {
                // Loading and tracking are launched separately, so analytics neither waits for the
                // fetch nor depends on it succeeding.
                loadImages(intent.content.tableId)
                trackAnalytics(intent.topicName, intent.content.numberOfImages)
            }
            is PhotoGalleryContract.Intent.RetrieveContentImages -> openPhotoDetails(intent.position)
        }
    }

    override fun executeAction(action: GalleryAction) {
        when (action) {
            // The Idle action moves the store to Loading before any intent arrives.
            GalleryAction.Idle -> dispatch(GalleryState.Loading)
        }
    }

    private fun loadImages(id: String) {
        scope.launch {
            withContext(mainContext) {
                // The repository call runs inside the flow, so catch also sees errors from this
                // call.
                flow { emit(articleRepository.getPhotoGalleryContentType(id)) }.catch { error ->
                    dispatch(GalleryState.Error(error))
                }.collect(LoadImagesCollector())
            }
        }
    }

    private fun trackAnalytics(topicName: String, count: Int) {
        scope.launch {
            analyticsRepository.trackTimeSpent(topicName, count)
        }
    }

    private fun openPhotoDetails(position: Int) {
        // No effect is published if no load has completed yet or if the last one returned null;
        // only a log line is written.
        if (currentGallery == null) {
            Logger.log("Gallery not loaded yet.")
        } else {
            // The images are copied into a new array for the effect. For example, a gallery of 3
            // images opened at position 1 yields a 3-element array and position 1.
            val array = ArrayList<ImageContentType>().apply {
                addAll(currentGallery?.images ?: emptyList())
            }.toTypedArray()
            publish(PhotoGalleryContract.Effect.OpenPhotoDetails(position, array))
        }
    }

    private inner class LoadImagesCollector :
        FlowCollector<PhotoGalleryContentType?> {

        override suspend fun emit(value: PhotoGalleryContentType?) {
            emitGallery(value)
        }

        private suspend fun emitGallery(type: PhotoGalleryContentType?) {
            // This is assigned even when the value is null, so a null result clears a previously
            // loaded gallery.
            this@PhotoGalleryExecutor.currentGallery = type
            // A null gallery dispatches nothing, so the state stays as it was.
            type?.let {
                dispatch(GalleryState.Loaded(ArrayDeque(type.images as Collection<ImageContentType>)))
            }
        }
    }
}
