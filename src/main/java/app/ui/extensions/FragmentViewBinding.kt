/*
 * Gives a fragment a view-binding property through ViewBindingDelegate and the given factory.
 */
package app.ui.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T
) =
    ViewBindingDelegate(viewBindingFactory)
