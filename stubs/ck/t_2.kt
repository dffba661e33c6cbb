// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities (PROTECTED as c) under its minified name ck.t_2.
package ck

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility

object t_2 {
    val c: DescriptorVisibility = DescriptorVisibilities.PROTECTED
}
