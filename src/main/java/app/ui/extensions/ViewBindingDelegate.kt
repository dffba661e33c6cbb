/*
 * Serves as a read-only property delegate for a fragment's binding. getValue creates the binding
 * from requireView through the factory, caches it, and registers an observer on the view's
 * lifecycle whose onDestroy clears the cache, so each new view is bound afresh.
 */
package app.ui.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first read and drops the binding when the view is destroyed.
 */
class ViewBindingDelegate<T : ViewBinding>(
    private val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // requireView throws if the property is read before the view exists or after it is gone.
        val newBinding = viewBindingFactory(thisRef.requireView())
        // A view read in onDestroyView (its lifecycle already destroyed) is bound but not kept: no
        // destroy would drop it, and the fragment's next view would be read through it.
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return newBinding
        // One observer per cached binding, since caching happens once per view.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        binding = newBinding
        return newBinding
    }
}
