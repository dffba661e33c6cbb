// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter (All as a_2, its instance as a) under its minified name ek.c_2.
package ek

import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter

object c_2 {
    object a_2 {
        val a: PlatformDependentDeclarationFilter = PlatformDependentDeclarationFilter.All.INSTANCE
    }
}
