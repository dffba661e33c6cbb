/*
 * Default reads System.currentTimeMillis; another implementation can return any chosen time
 * instead.
 */
package common

/** The clock, in milliseconds since the epoch. */
interface CurrentTime {
    fun get(): Long

    class Default : CurrentTime {
        override fun get(): Long = System.currentTimeMillis()
    }
}
