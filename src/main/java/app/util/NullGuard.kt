/*
 * Returns the receiver unchanged; the non-null bound means callers already hold a non-null value.
 */
package app.util

fun <T : Any> T.requireNonNull(): T = this
