// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.descriptors.Modality under its minified name ck.e0_2.
package ck

typealias e0_2 = kotlin.reflect.jvm.internal.impl.descriptors.Modality
