/*
 * Supplies a member scope for a class in which the only declared function is a parameterless,
 * open, protected "clone" that returns the built-in Any type. GivenFunctionsMemberScope calls
 * computeDeclaredFunctions to fill the scope, and the descriptor is created with the containing
 * class as both its owner and its dispatch receiver.
 */
package app.builtins

import dk.g_2
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class CloneFunctionDescriptor(storageManager: StorageManager, containingClass: ClassDescriptor) :
        GivenFunctionsMemberScope(storageManager, containingClass) {

    companion object Factory {
        /**
         * Kept in the companion so the same Name instance can be matched elsewhere in the module.
         */
        internal val cloneName = Name.identifier("clone")
    }

    // Declares a single open "clone" function on the containing class.
    override fun computeDeclaredFunctions(): List<FunctionDescriptor> {
        val result = SimpleFunctionDescriptorImpl.create(containingClass, g_2.q.b(), cloneName, CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE)
        val grandParent = containingClass
        // The null extension receiver and the class's own receiver as dispatch receiver make clone
        // a plain member, and the empty lists leave it without type or value parameters; Any comes
        // from the built-ins of the class's module.
        result.initialize(null, grandParent.thisAsReceiverParameter, listOf(), listOf(), listOf(), DescriptorUtilsKt.getBuiltIns(containingClass).anyType, Modality.OPEN, DescriptorVisibilities.PROTECTED)
        return listOf(result)
    }
}
