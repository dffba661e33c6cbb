// Stands for kotlin-result's Ok under its minified name result.c_2; the first commit's copy result.Ok.
package result

typealias c_2<V> = Ok<V>
