/*
 * Reflection helpers on KClass that list a class's member properties with extension properties
 * left out and fetch its primary constructor. A callable counts as an extension when any of its
 * parameters is an extension receiver.
 */
package app.reflect

import kotlin.reflect.KCallable
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.primaryConstructor

/**
 * Should return only [KProperty1] collection without extensions.
 */
internal fun <T : Any> KClass<T>.getMemberProperties(): Collection<KProperty1<T, *>> =
    members
        .filterIsInstance<KProperty1<T, *>>()
        .filter { it.isNotExtension() }

/**
 * Returns null when the class has none, for example an interface.
 */
internal fun <T : Any> KClass<T>.getPrimaryConstructor(): KFunction<T>? =
    primaryConstructor

private fun KCallable<*>.isNotExtension() = !isExtension

private val KCallable<*>.isExtension: Boolean
    get() {
        val parametersList = parameters
        return parametersList.any { it.kind == KParameter.Kind.EXTENSION_RECEIVER }
    }
