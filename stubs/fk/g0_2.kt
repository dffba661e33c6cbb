// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl (create as j1) under its minified name fk.g0_2.
package fk

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.Name

object g0_2 {
    fun j1(
        owner: DeclarationDescriptor, annotations: Annotations, name: Name,
        kind: CallableMemberDescriptor.Kind, source: SourceElement
    ): SimpleFunctionDescriptorImpl = SimpleFunctionDescriptorImpl.create(owner, annotations, name, kind, source)
}
