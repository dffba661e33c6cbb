// Stands for kotlinx.coroutines.flow.Flow under its minified name f_2.
package kotlinx.coroutines.flow

typealias f_2<T> = Flow<T>
