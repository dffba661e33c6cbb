/*
 * Defines the messages of the gallery list store. Intents ask either to load a content's images or
 * to open one photo. The single effect carries a photo array to the details screen. State moves
 * among idle, loading, shown images and error.
 */
package com.jaltevio.gallery.list

import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.ImageContentType

interface PhotoGalleryContract : Store<PhotoGalleryContract.Intent, PhotoGalleryContract.State, PhotoGalleryContract.Effect> {
    sealed class Intent {
        /**
         * Internal, so only code in this module can build these intents.
         */
        internal data class RetrieveContentImages(val position: Int) : Intent()
        internal data class LoadImages(val content: Content, val topicName: String) : Intent()
    }

    sealed class Effect {
        internal data class OpenPhotoDetails(val position: Int, val imagesArray: Array<ImageContentType>) : Effect()
    }

    sealed class State {
        object Idle : State()
        object Loading : State()
        data class Show(val images: ArrayDeque<ImageContentType>) : State()
        data class Error(val error: Throwable) : State()
    }
}
