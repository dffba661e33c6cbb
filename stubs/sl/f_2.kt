// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager under its minified name sl.f_2.
package sl

typealias f_2 = kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
