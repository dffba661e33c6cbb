// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.name.Name (identifier) under its minified name bl.f_2.
package bl

import kotlin.reflect.jvm.internal.impl.name.Name

object f_2 {
    fun f(name: String): Name = Name.identifier(name)
}
