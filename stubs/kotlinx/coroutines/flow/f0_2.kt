// Stands for kotlinx.coroutines.flow.SharedFlow under its minified name f0_2.
package kotlinx.coroutines.flow

typealias f0_2<T> = SharedFlow<T>
