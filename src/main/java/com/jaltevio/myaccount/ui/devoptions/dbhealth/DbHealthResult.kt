/*
 * Carries rows from the executor to the reducer, which replaces the state.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import dbhealth.DbHealthRow

sealed class DbHealthResult {
    data class DbRowsResult(val dbHealthRows: List<DbHealthRow>) : DbHealthResult()
}
