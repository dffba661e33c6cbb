// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt (getBuiltIns as f) under its minified name jl.a_2.
package jl

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

object a_2 {
    fun f(descriptor: DeclarationDescriptor): KotlinBuiltIns = DescriptorUtilsKt.getBuiltIns(descriptor)
}
