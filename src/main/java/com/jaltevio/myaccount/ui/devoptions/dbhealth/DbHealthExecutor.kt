/*
 * Builds the database-health rows from sync timestamps, list providers and the bookmark sync time,
 * and turns intents into work. Refresh and clean run on the IO dispatcher and hand their rows back
 * on the main dispatcher as a DbRowsResult, which the reducer turns into LoadedState. Share is
 * handled at once: the rows carried by the intent are serialized to indented JSON and published as
 * a SendEmail label. The Init action sent by the bootstrapper causes the first refresh.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import app.analytics3.SyncTimestamps
import app.analytics3.ThrowingTask
import app.articles.sync.ArticleSyncService
import app.list.ListProvider
import logging.Logger
import app.mvi.store.StoreExecutor
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthIntent
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthLabel
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthState
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dbhealth.DbHealthRow
import result.Err
import result.Ok
import result.Result

class DbHealthExecutor(
    private val bookmarksRepository: ArticleSyncService,
    private val cleanDbStatsRepository: SyncTimestamps,
    private val dbHealthRepository: ListProvider,
    private val moshi: Moshi,
    private val cleanDbRepository: ThrowingTask,
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : StoreExecutor<DbHealthIntent, DbHealthAction, DbHealthState, DbHealthResult, DbHealthLabel>(mainContext) {

    /**
     * Lazy, so the Moshi adapter for List<DbHealthRow> is built only on the first share; its
     * output is indented by two spaces per level.
     */
    private val adapter by lazy {
        moshi.adapter<List<DbHealthRow>>(
            Types.newParameterizedType(List::class.java, DbHealthRow::class.java)
        ).indent("  ")
    }

    /**
     * Zero or negative timestamps read as "Never", so 0 gives "Never", while a positive
     * millisecond value is formatted in the default locale's date-time style.
     */
    private fun formatTimestamp(timestamp: Long): String {
        return if (timestamp > 0) {
            DateFormat.getDateTimeInstance().format(Date(timestamp))
        } else {
            "Never"
        }
    }

    /**
     * Rows come out in a fixed order: the Clean DB header and its two timestamp rows, the
     * provider's bottomItems, a bookmarks header and sync time, then topItems. Any exception
     * thrown while reading the repositories becomes an Err instead of escaping.
     */
    private fun buildRows(): Result<List<DbHealthRow>, Throwable> {
        return try {
            Ok(
                buildList<DbHealthRow> {
                    add(DbHealthRow(title = "Clean DB"))

                    add(DbHealthRow(title = "Last attempt", value = formatTimestamp(cleanDbStatsRepository.lastUpdate)))
                    add(DbHealthRow(title = "Last success", value = formatTimestamp(cleanDbStatsRepository.nextUpdate)))

                    addAll(dbHealthRepository.bottomItems)

                    add(DbHealthRow("bookmarks.db"))
                    add(DbHealthRow("bookmarks", value = "${bookmarksRepository.getLastSyncTime()}"))
                    addAll(dbHealthRepository.topItems)
                }.toList()
            )
        } catch (throwable: Throwable) {
            Err(throwable)
        }
    }

    /**
     * Runs the clean task with true and rebuilds the rows only when that call returned without
     * throwing.
     */
    private fun cleanAndFetchRows(): List<DbHealthRow> {
        val cleanResult: Result<Unit, Throwable> = try {
            cleanDbRepository.complete(true)
            Ok(Unit)
        } catch (throwable: Throwable) {
            Err(throwable)
        }

        // Failures are ignored; an empty list is returned instead
        when (cleanResult) {
            is Ok -> when (val rowsResult = buildRows()) {
                is Ok -> return rowsResult.value
                is Err -> rowsResult.error
            }
            is Err -> cleanResult.error
        }

        return emptyList()
    }

    /**
     * ShareClicked serializes the rows carried in the intent, not the current state, and publishes
     * the label on the calling thread.
     */
    override fun executeIntent(intent: DbHealthIntent, getState: () -> DbHealthState) = when (intent) {
        DbHealthIntent.CleanDbIntent -> cleanDb()
        DbHealthIntent.RefreshIntent -> refresh()
        is DbHealthIntent.ShareClicked -> publish(DbHealthLabel.SendEmail(serializeRows(intent.dbHealthRows)))
    }

    override fun executeAction(action: DbHealthAction, getState: () -> DbHealthState) {
        when (action) {
            is DbHealthAction.Init -> refresh()
            else -> { /* no-op */ }
        }
    }

    private fun serializeRows(items: List<DbHealthRow>): String {
        return adapter.toJson(items)
    }

    /**
     * On Err the error is only logged and nothing is dispatched, so the state stays as it was,
     * IdleState on a failed first load.
     */
    private fun refresh() {
        scope.launch(ioContext) {
            when (val rowsResult = buildRows()) {
                is Ok -> withContext(mainContext) {
                    dispatch(DbHealthResult.DbRowsResult(rowsResult.value))
                }
                is Err -> Logger.d(rowsResult.error)
            }
        }
    }

    private fun cleanDb() {
        scope.launch(ioContext) {
            // Cleaning and row building run on the IO dispatcher (Room refuses the main thread);
            // only the dispatch goes back to the main dispatcher.
            val rows = cleanAndFetchRows()
            withContext(mainContext) {
                dispatch(DbHealthResult.DbRowsResult(rows))
            }
        }
    }
}
