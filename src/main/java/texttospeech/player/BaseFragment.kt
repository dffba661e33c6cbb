/*
 * Gives a fragment Hilt's generated component through a FragmentComponentManager created on first
 * use. It also replaces the default view-model factory with Hilt's, which wraps the fragment's own
 * default factory.
 */
package texttospeech.player

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** Hilt base of [TextToSpeechPlayerFragment]: its component and Hilt's view-model factory. */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId),
    GeneratedComponentManagerHolder {

    /**
     * The lazy delegate creates the manager on first request, after construction, and reuses it
     * afterwards.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * The wrapped superclass factory still serves view models that Hilt does not inject.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
