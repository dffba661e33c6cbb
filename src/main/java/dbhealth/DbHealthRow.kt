/*
 * Holds one titled entry whose value is optional and defaults to null.
 */
package dbhealth

data class DbHealthRow(val title: String, val value: String? = null)
