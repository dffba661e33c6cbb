// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.descriptors.SourceElement (NO_SOURCE as a) under its minified name ck.a1_2.
package ck

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement

object a1_2 {
    val a: SourceElement = SourceElement.NO_SOURCE
}
