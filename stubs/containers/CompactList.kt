// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.utils.SmartList under the name containers.CompactList.
package containers

typealias CompactList<E> = kotlin.reflect.jvm.internal.impl.utils.SmartList<E>
