/*
 * Defines the contract between the developer-options screen and its store. Intent2 lists user
 * requests. State is Idle until history arrives, then HistoryLoaded with URL and title lists.
 * Label carries one-shot effects: snackbars, an error, a share Intent or a URL to open.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.content.Intent
import com.arkivanov.mvikotlin.core.store.Store

interface DeveloperOptionsStore :
    Store<DeveloperOptionsStore.Intent2, DeveloperOptionsStore.State, DeveloperOptionsStore.Label> {

    sealed class Intent2 {
        object LoadHistory : Intent2()
        object RefreshHistory : Intent2()
        object ClearHistory : Intent2()
        object ShareHistory : Intent2()
        data class AddArticleHistory(val url: String, val title: String) : Intent2()
        data class RemoveTestUrlClicked(val url: String, val title: String) : Intent2()
        data class TestUrlClicked(val url: String) : Intent2()
    }

    sealed class State {
        object Idle : State()
        /**
         * urls and titles are paired by index, which is how HistoryAdapter reads them.
         */
        class HistoryLoaded(val urls: List<String>, val titles: List<String>) : State()
    }
    sealed class Label {
        object ShowSnackBar: Label()
        object ShowDeveloperMenu : Label()
        object ShowError : Label()
        data class DisplayUrlAddedSnackBar(val status: SnackBarStatus) : Label()
        data class ShareUAirshipChannelId(val shareIntent: Intent) : Label()
        data class OpenTestUrl(val url: String) : Label()
      
        /**
         * Outcome carried by DisplayUrlAddedSnackBar after an add attempt.
         */
        sealed class SnackBarStatus {
            object Added : SnackBarStatus()
            object Failed : SnackBarStatus()
            object Duplicate : SnackBarStatus()
        }
    }
}
