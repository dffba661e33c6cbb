/*
 * Any nonzero Int is true, so 5 becomes true and converts back as 1.
 */
package utils

fun Int.toBoolean(): Boolean = this != 0

fun Boolean.toInt(): Int = if (this) 1 else 0
