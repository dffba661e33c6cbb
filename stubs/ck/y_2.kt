// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor under its minified name ck.y_2.
package ck

typealias y_2 = kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
