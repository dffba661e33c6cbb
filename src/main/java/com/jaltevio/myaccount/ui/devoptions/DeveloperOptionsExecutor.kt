/*
 * Turns the developer options intents into labels and messages for the store. Every repository
 * change is followed by publishHistory, which reads the URLs and titles afresh and dispatches them
 * together as one HistoryDataUpdated, so the list is replaced whole. The Init action does the
 * same. The four button intents touch no stored data and only publish a label.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.content.Intent
import app.settings.AppSettings
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsStore.Intent2
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsStore.Label
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsStore.State
import kotlinx.coroutines.CoroutineDispatcher

@Suppress("EXPOSED_SUPER_CLASS")
class DeveloperOptionsExecutor(
    private val urlHistoryRepository: UrlHistoryRepository,
    private val airshipRepository: AppSettings,
    mainContext: CoroutineDispatcher,
) : CoroutineExecutor<Intent2, DeveloperOptionsAction, State, HistoryEvent, Label>(mainContext) {

    override fun executeAction(action: DeveloperOptionsAction) {
        when (action) {
            DeveloperOptionsAction.Init -> publishHistory()
        }
    }

    override fun executeIntent(intent: Intent2) {
        when (intent) {
            Intent2.LoadHistory -> publish(Label.ShowDeveloperMenu)
            Intent2.RefreshHistory -> publish(Label.ShowSnackBar)
            Intent2.ClearHistory -> publish(Label.ShowError)
            Intent2.ShareHistory -> publish(Label.ShareUAirshipChannelId(channelIdShareIntent()))
            is Intent2.AddArticleHistory -> addEntry(intent.url, intent.title)
            is Intent2.RemoveTestUrlClicked -> {
                urlHistoryRepository.removeEntry(intent.url, intent.title)
                publishHistory()
            }
            is Intent2.TestUrlClicked -> publish(Label.OpenTestUrl(intent.url))
        }
    }

    private fun addEntry(url: String, title: String) {
        val status = when {
            // Checked before adding, and only the URL is compared, so a stored URL reports
            // Duplicate even with a new title. Example: with "a" stored, adding ("a", "x") gives
            // Duplicate and stores nothing.
            url in urlHistoryRepository.getUrls() -> Label.SnackBarStatus.Duplicate
            urlHistoryRepository.addEntry(url, title) -> Label.SnackBarStatus.Added
            else -> Label.SnackBarStatus.Failed
        }
        // Dispatched in every outcome, including Duplicate and Failed, and before the snackbar
        // label.
        publishHistory()
        publish(Label.DisplayUrlAddedSnackBar(status))
    }

    private fun publishHistory() {
        dispatch(HistoryEvent.HistoryDataUpdated(urlHistoryRepository.getUrls(), urlHistoryRepository.getTitles()))
    }

    private fun channelIdShareIntent() = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, airshipRepository.selectedKey)
}
