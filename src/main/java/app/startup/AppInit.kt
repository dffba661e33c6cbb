/*
 * Runs Bootstrap.initialize and does nothing else.
 */
package app.startup

import app.bootstrap.Bootstrap

internal fun initialize() {
    Bootstrap.initialize()
}
