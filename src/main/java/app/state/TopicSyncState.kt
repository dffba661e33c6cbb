package app.state

/**
 * Holds the active flag and check times for a topic in memory only. lastUpdated has no setter
 * here, so it stays 0.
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

    fun getLastUpdated(): Long {
        return this.lastUpdated
    }

    fun isActive(): Boolean {
        return this.active
    }
}
