package app.ui.extensions

import androidx.fragment.app.Fragment

/**
 * Says whether the fragment is considered as gone
 *
 * You can use the following pattern to slim down your methods:
 *
 * override fun onResume() {
 *     super.onResume()
 *     if (isFragmentGone()) return
 *     ...
 * }
 */
fun Fragment.isFragmentGone(): Boolean {
    // Any one of these conditions makes the fragment gone, including a missing view between
    // onDestroyView and onCreateView.
    return isRemoving || activity.isActivityGone() || isDetached || !isAdded || view == null
}
