package result

/** Ok with the block's value, or Err with what it threw, for calls to the API or database. */
inline fun <V> apiRunCatching(block: () -> V): Result<V, Throwable> = runCatching(block)
