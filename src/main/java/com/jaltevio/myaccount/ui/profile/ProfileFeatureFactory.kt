/*
 * Builds the profile store. On start the bootstrapper dispatches a request for user info. The
 * supplied executor receives that action and the screen's intents. The reducer maps the executor's
 * messages to a shown or hidden profile.
 */
package com.jaltevio.myaccount.ui.profile

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.jaltevio.myaccount.ui.profile.ProfileFeature.ProfileIntent
import com.jaltevio.myaccount.ui.profile.ProfileFeature.ProfileLabel
import com.jaltevio.myaccount.ui.profile.ProfileFeature.ProfileState
import com.jaltevio.myaccount.ui.profile.ProfileState as ProfileReducerState

class ProfileFeatureFactory(
    private val storeFactory: StoreFactory,
    val profileExecutor: ProfileExecutor,
) {
    fun createFeature(): ProfileFeature = ProfileFeatureImpl()

    private object ProfileReducer : Reducer<ProfileState, ProfileReducerState> {
        // Ignores the current state: Uninitialized hides the profile and Initialized shows its
        // user info. Messages use the top-level ProfileState type, aliased so it does not clash
        // with the feature's own state.
        override fun ProfileState.reduce(msg: ProfileReducerState): ProfileState =
            when (msg) {
                ProfileReducerState.Uninitialized -> ProfileState.Hidden
                is ProfileReducerState.Initialized -> ProfileState.Show(msg.userInfo)
            }
    }

    private class ProfileBootstrapper : CoroutineBootstrapper<ProfileAction>() {
        override fun invoke() {
            dispatch(ProfileAction.GetUserInfo)
        }
    }

    // All store calls are delegated to the store built by the factory.
    private inner class ProfileFeatureImpl :
        ProfileFeature,
        Store<ProfileIntent, ProfileState, ProfileLabel> by storeFactory.create(
            name = "ProfileStore",
            initialState = ProfileState.Loading,
            bootstrapper = ProfileBootstrapper(),
            executorFactory = { profileExecutor },
            reducer = ProfileReducer
        )
}
