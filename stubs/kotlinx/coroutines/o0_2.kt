// Stands for kotlinx.coroutines.CoroutineScope under its minified name o0_2.
package kotlinx.coroutines

typealias o0_2 = CoroutineScope
