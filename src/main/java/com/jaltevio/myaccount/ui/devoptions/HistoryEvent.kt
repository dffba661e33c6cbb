/*
 * Executor-to-reducer message carrying the current history URLs and titles.
 */
package com.jaltevio.myaccount.ui.devoptions

internal sealed class HistoryEvent {
  data class HistoryDataUpdated(val urls: List<String>,val titles: List<String>) : HistoryEvent()
}
