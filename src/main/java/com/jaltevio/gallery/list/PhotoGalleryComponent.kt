/*
 * Builds the photo gallery store from the injected factory with a fixed name, an Idle start state,
 * a bootstrapper, the component's executor and a reducer. The reducer turns GalleryState messages
 * into contract states. PhotoGalleryStoreImpl forwards every Mvi call to the store that the
 * factory creates.
 */
package com.jaltevio.gallery.list

import mvi.Mvi
import mvi.Reducer
import mvi.StoreFactory
import store.BaseExecutor

class PhotoGalleryComponent(
    private val storeFactory: StoreFactory,
    val photoGalleryExecutor: PhotoGalleryExecutor
) {
    /**
     * Each call builds a new store, yet all of them share the one photoGalleryExecutor, since
     * executorFactory hands back that same object every time.
     */
    fun createStore(): PhotoGalleryContract {
        return PhotoGalleryStoreImpl(this)
    }

    class PhotoGalleryStoreImpl(component: PhotoGalleryComponent) : PhotoGalleryContract,
        Mvi<PhotoGalleryContract.Intent, PhotoGalleryContract.State, PhotoGalleryContract.Effect> by component.storeFactory.create(
            name = "PhotoGalleryStore",
            initialState = PhotoGalleryContract.State.Idle,
            bootstrapper = InitialLoadAction(),
            executorFactory = { component.photoGalleryExecutor },
            reducer = PhotoGalleryReducer
            )

    private object PhotoGalleryReducer : Reducer<PhotoGalleryContract.State, GalleryState> {
        // The current state is ignored and only the message decides the result, e.g. Loaded with
        // three images becomes Show with those three.
        override fun PhotoGalleryContract.State.reduce(msg: GalleryState): PhotoGalleryContract.State {
            return when(msg) {
                is GalleryState.Loaded -> {
                    PhotoGalleryContract.State.Show(msg.images)
                }

                is GalleryState.Loading -> {
                    PhotoGalleryContract.State.Loading
                }

                is GalleryState.Error -> {
                    PhotoGalleryContract.State.Error(msg.throwable)
                }
            }
        }
    }

    private class InitialLoadAction : BaseExecutor<GalleryAction>() {
        /**
         * Passed in as the bootstrapper, it only dispatches GalleryAction.Idle.
         */
        override fun invoke() {
            dispatch(GalleryAction.Idle)
        }
    }
}
