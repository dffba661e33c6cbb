/*
 * Declares one hook that ties an auth listener to a lifecycle, with an optional fragment.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.auth4.AuthEventListener

interface LoginObserver {
    fun attach(fragment: Fragment?, lifecycle: Lifecycle, callback: AuthEventListener)
}
