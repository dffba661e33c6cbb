/*
 * Extension helpers that read, transform and observe a Result by branching on Ok versus Err. Two
 * runCatching forms turn anything thrown into an Err.
 */
package result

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

fun <V, E> Result<V, E>.getOrDefault(defaultValue: V): V =
    when (this) {
        is Ok -> value
        is Err -> defaultValue
    }

/**
 * Ok with the block's value, or Err with what it threw.
 */
inline fun <V> runCatching(block: () -> V): Result<V, Throwable> =
    try {
        // Because Throwable is caught, errors and cancellation exceptions also end up as Err.
        Ok(block())
    } catch (e: Throwable) {
        Err(e)
    }

/**
 * An Err is returned unchanged and transform is not called. This type-checks because Err's value
 * type is Nothing.
 */
inline infix fun <V, E, U> Result<V, E>.map(transform: (V) -> U): Result<U, E> =
    when (this) {
        is Ok -> Ok(transform(value))
        is Err -> this
    }

/**
 * Returns the receiver itself so that calls can be chained.
 */
inline infix fun <V, E> Result<V, E>.onSuccess(action: (V) -> Unit): Result<V, E> {
    if (this is Ok) action(value)
    return this
}

inline infix fun <V, E> Result<V, E>.onOk(action: (V) -> Unit): Result<V, E> = onSuccess(action)

inline infix fun <V, E> Result<V, E>.onFailure(action: (E) -> Unit): Result<V, E> {
    if (this is Err) action(error)
    return this
}

inline fun <V, E, U> Result<V, E>.fold(success: (V) -> U, failure: (E) -> U): U =
    when (this) {
        is Ok -> success(value)
        is Err -> failure(error)
    }

fun <V, E> Result<V, E>.valueOrNull(): V? = getOrNull()
/**
 * Runs block with the receiver as this. For example, "ab".runCatching { length } gives Ok(2).
 */
inline infix fun <T, V> T.runCatching(block: T.() -> V): Result<V, Throwable> =
    try {
        Ok(block())
    } catch (e: Throwable) {
        Err(e)
    }
