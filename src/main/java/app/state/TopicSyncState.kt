package app.state

/**
 * Holds the active flag and check times for a topic in memory only.
 */
class TopicSyncState {
    private var active: Boolean = false
    private var lastChecked: Long = 0L
    private var lastUpdated: Long = 0L

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setLastChecked(lastChecked: Long) {
        this.lastChecked = lastChecked
    }

    fun getLastChecked(): Long {
        return this.lastChecked
    }

    fun setLastUpdated(lastUpdated: Long) {
        this.lastUpdated = lastUpdated
    }

    fun getLastUpdated(): Long {
        return this.lastUpdated
    }

    fun isActive(): Boolean {
        return this.active
    }
}
