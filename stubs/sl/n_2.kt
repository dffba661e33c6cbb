// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.storage.StorageManager under its minified name sl.n_2.
package sl

typealias n_2 = kotlin.reflect.jvm.internal.impl.storage.StorageManager
