/*
 * Exposes two lists of DbHealthRow items, one for the top and one for the bottom.
 */
package app.list

import dbhealth.DbHealthRow

interface ListProvider {
    val topItems: List<DbHealthRow>
    val bottomItems: List<DbHealthRow>
}
