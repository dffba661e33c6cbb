/*
 * Three view events; only Shortcut carries data, the MainContract.ShortcutEvent it wraps.
 */
package com.jaltevio.main.ui.main

/**
 * Events the main view emits; MainViewModel maps each to a store intent.
 */
sealed class LeadMediaContract {
    object Refresh : LeadMediaContract()
    object Topics : LeadMediaContract()
    data class Shortcut(val shortcutEvent: MainContract.ShortcutEvent) : LeadMediaContract()
}
