/*
 * Declares the screen's MVI types: intents for share, clean and refresh, an idle or loaded state
 * holding the rows, and a label carrying the text to send by email.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import app.mvi.Mvi
import dbhealth.DbHealthRow

interface DbHealthContract : Mvi<DbHealthContract.DbHealthIntent, DbHealthContract.DbHealthState, DbHealthContract.DbHealthLabel> {

    sealed class DbHealthIntent {
        data class ShareClicked(val dbHealthRows: List<DbHealthRow>) : DbHealthIntent()
        object CleanDbIntent : DbHealthIntent()
        object RefreshIntent : DbHealthIntent()
    }

    sealed class DbHealthState {
        object IdleState : DbHealthState()
        class LoadedState(val dbHealthRows: List<DbHealthRow>) : DbHealthState()
    }

    sealed class DbHealthLabel {
        data class SendEmail(val content: String) : DbHealthLabel()
    }
}
