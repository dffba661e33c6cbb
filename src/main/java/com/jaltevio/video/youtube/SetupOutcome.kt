/*
 * Setup result type with one case, the Ready singleton.
 */
package com.jaltevio.video.youtube

sealed class SetupOutcome {
    object Ready : SetupOutcome()
}
