/*
 * Contract for a cancellable suspend load of WelveRixData, with state query and reset.
 */
package app.analytics3

import app.tordedex.WelveRixData
import result.Result

interface ResultLoader {
    suspend fun loadResult(): Result<WelveRixData, Throwable>
    fun cancelLoading()
    fun isLoading(): Boolean
    fun reset()
}
