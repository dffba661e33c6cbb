// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope under its minified name ml.e_2, with the minified
// members its subclasses call: i (computeDeclaredFunctions), l (containingClass), H0, P0 and KotlinBuiltIns.i (anyType).
package ml

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.KotlinType

abstract class e_2(storageManager: StorageManager, containingClass: ClassDescriptor) :
    GivenFunctionsMemberScope(storageManager, containingClass) {

    protected abstract fun i(): List<FunctionDescriptor>

    override fun computeDeclaredFunctions(): List<FunctionDescriptor> = i()

    protected fun l(): ClassDescriptor = containingClass

    protected fun ClassDescriptor.H0(): ReceiverParameterDescriptor = thisAsReceiverParameter

    protected fun KotlinBuiltIns.i(): KotlinType = anyType

    protected fun SimpleFunctionDescriptorImpl.P0(
        extensionReceiver: ReceiverParameterDescriptor?, dispatchReceiver: ReceiverParameterDescriptor?,
        contextReceivers: List<ReceiverParameterDescriptor>, typeParameters: List<TypeParameterDescriptor>,
        valueParameters: List<ValueParameterDescriptor>, returnType: KotlinType?, modality: Modality?,
        visibility: DescriptorVisibility
    ): SimpleFunctionDescriptorImpl = initialize(
        extensionReceiver, dispatchReceiver, contextReceivers, typeParameters, valueParameters, returnType, modality, visibility
    )
}
