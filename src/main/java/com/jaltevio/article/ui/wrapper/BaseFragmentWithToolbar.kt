/*
 * Gives its fragments a lazily created component manager, Hilt's view-model factory wrapped around
 * the default one, and one field injection on attach. Subclasses override inject to call their own
 * injector.
 */
package com.jaltevio.article.ui.wrapper

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt base of [ArticleWrapperFragment]: its component, Hilt's view-model factory, and the
 * injection of its fields once on attach.
 */
abstract class BaseFragmentWithToolbar(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId),
    GeneratedComponentManagerHolder {

    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * onAttach may run more than once for an instance; this flag limits injection to the first
     * run.
     */
    private var injected = false

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            // The flag is set before injecting, so an injection that throws is not retried on a
            // later attach.
            inject(generatedComponent())
        }
    }

    /**
     * The default casts to the wrapper fragment, so any other subclass must override this.
     */
    protected open fun inject(component: Any) {
        (component as ArticleWrapperFragment_GeneratedInjector).injectArticleWrapperFragment(this as ArticleWrapperFragment)
    }
}
