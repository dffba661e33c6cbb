/*
 * Owns an MVIKotlin store, created by PhotoGalleryComponent with a logging store factory and the
 * given executor, and connects it to the fragment. bindLifecycle sends store states to the view,
 * routes labels to handleSideEffect, and turns view events into store intents. The store is
 * disposed when the ViewModel is cleared.
 */
package com.jaltevio.gallery.list

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PhotoGalleryViewModel(photoGalleryExecutor: PhotoGalleryExecutor) : ViewModel() {

    private val store = PhotoGalleryComponent(
        LoggingStoreFactory(DefaultStoreFactory()),
        photoGalleryExecutor,
    ).createStore()

    fun bindLifecycle(view: PhotoGalleryFragment, lifecycle: Lifecycle) {
        // The bindings start when the given lifecycle is created and stop when it is destroyed.
        // They run on the main dispatcher, without an extra dispatch when already on it.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            store.states bindTo view

            store.labels bindTo { view.handleSideEffect(it) }

            val actions: Flow<PhotoGalleryContract.Intent> = view.events.map { stateMapper(it) }

            actions bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        store.dispose()
    }

    /**
     * Each view event becomes the matching intent, with its fields passed through unchanged.
     */
    private val stateMapper: (GalleryAction2) -> PhotoGalleryContract.Intent = {
        when (it) {
            is GalleryAction2.LoadImages -> PhotoGalleryContract.Intent.LoadImages(it.content, it.topicName)

            is GalleryAction2.RetrieveContentImages -> PhotoGalleryContract.Intent.RetrieveContentImages(it.position)
        }
    }
}
