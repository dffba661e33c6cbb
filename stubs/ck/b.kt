// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor (its Kind as a_2) under its minified name ck.b.
package ck

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

object b {
    object a_2 {
        val DECLARATION = CallableMemberDescriptor.Kind.DECLARATION
    }
}
