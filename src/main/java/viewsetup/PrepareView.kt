package viewsetup

import androidx.fragment.app.Fragment

/**
 * Called from a fragment's initializer, before it has a view; nothing more is asked of it.
 */
fun prepareView(fragment: Fragment) = Unit
