/*
 * Ties the developer options screens to their injector and leaves the toolbar setup to each
 * screen.
 */
package com.jaltevio.myaccount.ui.devoptions

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

/**
 * Hilt base of the developer options screens: the article wrapper's base (their component, Hilt's
 * view-model factory, the injection of their fields once on attach) with their own injector, and
 * the toolbar each one sets up.
 */
abstract class BaseFragmentWithToolbar(@LayoutRes contentLayoutId: Int) :
    com.jaltevio.article.ui.wrapper.BaseFragmentWithToolbar(contentLayoutId) {

    /**
     * Both casts are unchecked. The component must implement DeveloperOptionsFragmentInjector and
     * the subclass must itself be a DeveloperOptionsFragment, or a ClassCastException is thrown.
     */
    override fun inject(component: Any) {
        (component as DeveloperOptionsFragmentInjector).injectDeveloperOptionsFragment(this as DeveloperOptionsFragment)
    }

    abstract fun setupToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        toolbar: Toolbar,
        toolbarTitle: String,
        onBackPressed: () -> Unit
    )
}
