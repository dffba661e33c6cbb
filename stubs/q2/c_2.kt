// Stands for kotlin-result's Ok under its minified name q2.c_2; the first commit's copy result.Ok.
package q2

typealias c_2 = result.Ok<*>
