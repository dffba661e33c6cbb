// Stands for kotlin.collections.ArrayDeque under its minified name kotlin.collections.i_2.
package kotlin.collections

typealias i_2<E> = ArrayDeque<E>
