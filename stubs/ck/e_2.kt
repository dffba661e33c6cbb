// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor under its minified name ck.e_2.
package ck

typealias e_2 = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
