/*
 * Player setup request whose only case carries a license string.
 */
package com.jaltevio.video.youtube

sealed class PlayerSetup {
    data class SetupPlayer(val license: String) : PlayerSetup()
}
