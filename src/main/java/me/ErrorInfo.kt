/*
 * Pairs an error title with its body text as one value.
 */
package me

data class ErrorInfo(val errorTitle: String, val errorText: String)
