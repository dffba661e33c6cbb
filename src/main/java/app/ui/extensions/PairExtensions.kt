/*
 * Runs body only when both pair values are non-null, otherwise returns null.
 */
package app.ui.extensions

fun <T : Any, U : Any, R : Any> Pair<out T?, out U?>.applyIfBothNonNull(body: (T, U) -> R): R? {
    val t = first
    val u = second
    return if (t != null && u != null) body(t, u) else null
}
