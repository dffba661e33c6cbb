/*
 * Declares the internal actions the bootstrapper can dispatch; Start is the only one.
 */
package com.jaltevio.discover.ui.discover

sealed class DiscoverAction {
    object Start : DiscoverAction()
}
