package result

/**
 * Returns the value for Ok and null for Err, so an Ok holding null is indistinguishable here.
 */
fun <V, E> Result<V, E>.getOrNull(): V? =
    when (this) {
        is Ok -> value
        is Err -> null
    }

fun <V, E> Result<V, E>.errorOrNull(): E? =
    when (this) {
        is Ok -> null
        is Err -> error
    }

/**
 * The default is used only for Err, never for an Ok holding null.
 */
fun <V, E> Result<V, E>.getOrDefault(defaultValue: V): V =
    when (this) {
        is Ok -> value
        is Err -> defaultValue
    }

fun <V, E, U> Result<V, E>.map(transform: (V) -> U): Result<U, E> =
    when (this) {
        is Ok -> Ok(transform(value))
        is Err -> this
    }
