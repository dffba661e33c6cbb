/*
 * Ad holder contract: exposes its ViewGroup and receives destroy, pause and resume lifecycle
 * calls.
 */
package app.ads

import android.view.ViewGroup

interface AdContainer {
    fun destroy()
    fun pause()
    fun resume()
    val view: ViewGroup
}
