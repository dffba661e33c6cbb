// Stands for kotlin-result's Err under its minified name result.a_2; the first commit's copy result.Err.
package result

typealias a_2<E> = Err<E>
