/*
 * Supplies the SQL column clause that makes a column default to zero.
 */
package schema

object ColumnDefaults {
    fun defaultClause(): String = "DEFAULT 0"
}
