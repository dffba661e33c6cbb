/*
 * Exposes two readable and writable Long timestamps for the last and next update.
 */
package app.analytics3

interface SyncTimestamps {
    var lastUpdate: Long
    var nextUpdate: Long
}
