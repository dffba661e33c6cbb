/*
 * Defines the one message this screen can carry, an acknowledgement holding no data.
 */
package com.jaltevio.auth.ui.loginregister

internal sealed class LoginOrRegisterMessage {
    object Acknowledged : LoginOrRegisterMessage()
}
