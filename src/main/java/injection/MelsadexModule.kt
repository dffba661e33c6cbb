/*
 * Returns a new MelsadexLimiter on every call, keeping no shared instance.
 */
package injection

import melsadex.MelsadexLimiter

object MelsadexModule {
    fun melsadexLimiter(): MelsadexLimiter {
        return MelsadexLimiter()
    }
}
