// Stands for kotlin-result's Err under its minified name q2.a_2; the first commit's copy result.Err.
package q2

typealias a_2 = result.Err<*>
