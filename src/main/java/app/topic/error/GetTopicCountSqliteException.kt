/*
 * Exception whose message and cause are also kept as data-class properties.
 */
package app.topic.error

data class GetTopicCountSqliteException(
    val errorMessage: String,
    val throwable: Throwable
): Exception(errorMessage, throwable)
