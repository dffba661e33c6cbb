/*
 * Builds the developer-options screen for editing feature config. It injects an
 * EditableFeatureConfig, wraps it in a RemoteConfigPresenter, hands that presenter to the layout's
 * RemoteConfigView and then has the view build its rows. Toolbar title and back handling go
 * through the fragment's own OnBackPressedDelegate. The toolbar's back action pops the navigation
 * back stack.
 */
package com.jaltevio.myaccount.ui.devoptions.remoteconfig

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.jaltevio.myaccount.R
import com.jaltevio.myaccount.databinding.FragmentRemoteConfigBinding
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.sharedui.R as SharedUiR
import app.config.feature.EditableFeatureConfig
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ui.extensions.viewBinding
import com.jaltevio.myaccount.ui.devoptions.BaseFragmentWithToolbar
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsFragmentInjector

@AndroidEntryPoint
class RemoteConfigFragment : BaseFragmentWithToolbar(R.layout.fragment_remote_config) {

    @Inject
    lateinit var remoteConfigPrefs: EditableFeatureConfig

    private val onBackPressedDelegate = OnBackPressedDelegate()

    private val binding by viewBinding(FragmentRemoteConfigBinding::bind)

    /**
     * The cast throws ClassCastException if the given component is not a
     * DeveloperOptionsFragmentInjector.
     */
    override fun inject(component: Any) {
        (component as DeveloperOptionsFragmentInjector).injectRemoteConfigFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setPresenter must run before populate, because populate and every row listener read the
        // view's lateinit presenter and would throw if it were still unset.
        binding.remoteConfigView.setPresenter(RemoteConfigPresenter(remoteConfigPrefs))
        binding.remoteConfigView.populate(SharedUiR.style.TextAppearance_Subtitle1)

        setupToolbar(
            activity = activity,
            lifecycle = lifecycle,
            toolbar = binding.viewAppBar.toolbar,
            toolbarTitle = getString(R.string.developer_options_remote_configs_title)
        ) {
            // This lambda becomes the delegate's onBackPressed, so toolbar back returns to the
            // previous destination instead of finishing the activity.
            findNavController().popBackStack()
        }
    }

    override fun setupToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        toolbar: Toolbar,
        toolbarTitle: String,
        onBackPressed: () -> Unit
    ) {
        // Every argument is passed unchanged to this fragment's delegate instance.
        onBackPressedDelegate.attachWithToolbar(
            activity = activity,
            lifecycle = lifecycle,
            toolbar = toolbar,
            toolbarTitle = toolbarTitle,
            onBackPressed = onBackPressed
        )
    }
}
