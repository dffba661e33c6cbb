// Stands for kotlin-result's Result under its minified name result.d_2; the first commit's copy result.Result.
package result

typealias d_2<V, E> = Result<V, E>
