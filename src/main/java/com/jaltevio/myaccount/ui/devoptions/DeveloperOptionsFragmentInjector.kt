/*
 * Fills the fields of the developer options menu and of the remote config screen.
 * BaseFragmentWithToolbar.inject calls only the first method.
 */
package com.jaltevio.myaccount.ui.devoptions

/**
 * Implemented by the generated component; fills the developer options screens' injected fields.
 */
interface DeveloperOptionsFragmentInjector {
    fun injectDeveloperOptionsFragment(developerOptionsFragment: DeveloperOptionsFragment)

    fun injectRemoteConfigFragment(remoteConfigFragment: com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigFragment)
}
