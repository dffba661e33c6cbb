/*
 * Value holders for a name, group and fill, optionally with an IntRange; useTextColor defaults to
 * false in both.
 */
package tinting

data class KeyPathParams(
    val name: String,
    val group: String,
    val fill: String,
    val useTextColor: Boolean = false
)

data class KeyPathRangeParams(
    val name: String,
    val group: String,
    val fill: String,
    val range: IntRange,
    val useTextColor: Boolean = false
)
