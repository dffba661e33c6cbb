package com.jaltevio.myaccount.ui.devoptions

import android.content.Intent
import app.settings.AppSettings
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsStore.Intent2
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsStore.Label
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsStore.State
import h0.f_2
import kotlinx.coroutines.CoroutineDispatcher

@Suppress("EXPOSED_SUPER_CLASS")
class DeveloperOptionsExecutor(
    private val urlHistoryRepository: UrlHistoryRepository,
    private val airshipRepository: AppSettings,
    mainContext: CoroutineDispatcher,
) : f_2<Intent2, DeveloperOptionsAction, State, HistoryEvent, Label>(mainContext) {

    override fun q(action: DeveloperOptionsAction, getState: () -> State) {
        when (action) {
            DeveloperOptionsAction.Init -> publishHistory()
        }
    }

    override fun r(intent: Intent2, getState: () -> State) {
        when (intent) {
            Intent2.LoadHistory -> t(Label.ShowDeveloperMenu)
            Intent2.RefreshHistory -> t(Label.ShowSnackBar)
            Intent2.ClearHistory -> t(Label.ShowError)
            Intent2.ShareHistory -> t(Label.ShareUAirshipChannelId(channelIdShareIntent()))
            is Intent2.AddArticleHistory -> addEntry(intent.url, intent.title)
            is Intent2.RemoveTestUrlClicked -> {
                urlHistoryRepository.removeEntry(intent.url, intent.title)
                publishHistory()
            }
            is Intent2.TestUrlClicked -> t(Label.OpenTestUrl(intent.url))
        }
    }

    private fun addEntry(url: String, title: String) {
        val status = when {
            url in urlHistoryRepository.getUrls() -> Label.SnackBarStatus.Duplicate
            urlHistoryRepository.addEntry(url, title) -> Label.SnackBarStatus.Added
            else -> Label.SnackBarStatus.Failed
        }
        publishHistory()
        t(Label.DisplayUrlAddedSnackBar(status))
    }

    private fun publishHistory() {
        p(HistoryEvent.HistoryDataUpdated(urlHistoryRepository.getUrls(), urlHistoryRepository.getTitles()))
    }

    private fun channelIdShareIntent() = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, airshipRepository.selectedKey)
}
