/*
 * Idle is the only action; MainExecutor answers it by starting bootstrap.
 */
package com.jaltevio.main.ui.main

sealed class Action {
    object Idle : Action()
}
