/*
 * Actions for the executor; Initialize makes it dispatch player setup.
 */
package com.jaltevio.video.jwplayer

sealed class JwPlayerAction {
    object Initialize : JwPlayerAction()
}
