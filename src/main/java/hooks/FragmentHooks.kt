/*
 * Observes the fragment's own lifecycle, not its view's, and logs the simple class name on create
 * and on destroy. A late call still logs created, because the lifecycle replays earlier events to
 * a new observer.
 */
package hooks

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/** Logs the fragment's creation and destruction. */
fun registerFragment(fragment: Fragment) {
    fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) = Timber.d("%s created", fragment.javaClass.simpleName)
        override fun onDestroy(owner: LifecycleOwner) = Timber.d("%s destroyed", fragment.javaClass.simpleName)
    })
}
