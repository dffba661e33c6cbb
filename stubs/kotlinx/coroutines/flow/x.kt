// Stands for kotlinx.coroutines.flow.flatMapConcat under its minified name x.
package kotlinx.coroutines.flow

@OptIn(kotlinx.coroutines.FlowPreview::class)
fun <T, R> Flow<T>.x(transform: suspend (T) -> Flow<R>): Flow<R> = flatMapConcat(transform)
