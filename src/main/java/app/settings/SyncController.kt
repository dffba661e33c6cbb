/*
 * Contract for sync state: a ready flag, scheduling by tag, a suspending sync run and a syncing
 * check.
 */
package app.settings

import androidx.annotation.WorkerThread

interface SyncController {
    fun setReady(ready: Boolean)
    fun isReady(): Boolean
    /**
     * Callers must invoke scheduleSync off the main thread, as the annotation requires.
     */
    @WorkerThread
    fun scheduleSync(tag: String, periodic: Boolean)
    suspend fun performSync()
    fun isSyncing(): Boolean
}
