/*
 * Looks up both views once, in the constructor that bind runs, so the fields keep the same
 * instances for the binding's life. The private constructor leaves bind as the only way to build
 * one.
 */
package com.jaltevio.myaccount.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding2.ToolbarBinding
import app.factory.IdResources
import com.jaltevio.myaccount.R
import com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigView

/**
 * The remote config screen: the app bar and the view that lists the config rows.
 */
class FragmentRemoteConfigBinding private constructor(private val rootView: View) : ViewBinding {
    val viewAppBar: ToolbarBinding = ToolbarBinding.bind(rootView.findViewById(R.id.viewAppBar))
    val remoteConfigView: RemoteConfigView = rootView.findViewById(IdResources.fragment_remote_config_widget)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentRemoteConfigBinding(rootView)
    }
}
