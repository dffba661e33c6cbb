/*
 * Main screen side effects, with Idle as the only one.
 */
package com.jaltevio.main.ui.main

sealed class MainEffect {
    object Idle: MainEffect()
}
