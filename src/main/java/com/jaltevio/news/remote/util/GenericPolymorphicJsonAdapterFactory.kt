/*
 * Moshi factory for a polymorphic base type. Each JSON object is read whole, a caller-supplied
 * locator pulls a label from it, and that label picks the subtype adapter. Labels, subtypes,
 * leniency and an optional fallback for unknown labels are all registered through Builder. Writing
 * works the other way round, finding the label that belongs to the value's exact class.
 */
package com.jaltevio.news.remote.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Decodes [baseType] as the subtype mapped to the label that [KeyLocator] finds in each JSON object.
 */
class GenericPolymorphicJsonAdapterFactory<T : Any> private constructor(
    private val baseType: Class<T>,
    private val keyLocator: KeyLocator,
    private val lenient: Boolean,
    private val subtypes: Map<String, Class<out T>>,
    private val defaultFactory: ((String?) -> T)?
) : JsonAdapter.Factory {

    /**
     * Given the decoded object, returns the label to dispatch on, or null when it finds none.
     */
    interface KeyLocator {
        fun find(jsonObject: Map<String, Any?>): String?
    }

    class Builder<T : Any>(private val baseType: Class<T>) {
        private var keyLocator: KeyLocator? = null
        private var lenient = false
        /**
         * Keeps registration order, which decides the label toJson picks when two labels map to
         * the same class; mapping a label again replaces its subtype.
         */
        private val subtypes = LinkedHashMap<String, Class<out T>>()
        private var defaultFactory: ((String?) -> T)? = null

        fun setKey(keyLocator: KeyLocator) = apply { this.keyLocator = keyLocator }
        fun setLenient(lenient: Boolean) = apply { this.lenient = lenient }
        fun map(label: String, subtype: Class<out T>) = apply { subtypes[label] = subtype }
        fun setDefaultFactoryForUnKnownType(factory: (String?) -> T) = apply { defaultFactory = factory }
        /**
         * setKey must be called before build, since a missing locator makes build throw.
         */
        fun build() = GenericPolymorphicJsonAdapterFactory(baseType, keyLocator!!, lenient, subtypes, defaultFactory)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only the unannotated base type is handled; subtypes and annotated uses fall through to
        // other factories.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        // Subtype adapters are looked up once per created adapter, not on each read.
        val adapters = subtypes.mapValues { moshi.adapter(it.value) as JsonAdapter<T> }
        val adapter = object : JsonAdapter<T>() {
            override fun fromJson(reader: JsonReader): T? {
                // A JSON null yields null without consulting the locator.
                val value = reader.readJsonValue() as Map<String, Any?>? ?: return null
                val label = keyLocator.find(value)
                val subtypeAdapter = adapters[label]
                    ?: return defaultFactory?.invoke(label) ?: throw JsonDataException("Unknown label $label")
                return subtypeAdapter.fromJsonValue(value)
            }

            override fun toJson(writer: JsonWriter, value: T?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                // Matched by exact class, so an instance of a subclass of a mapped type is
                // rejected.
                val label = subtypes.entries.firstOrNull { it.value == value.javaClass }?.key
                    ?: throw IllegalArgumentException("Unmapped type ${value.javaClass}")
                adapters.getValue(label).toJson(writer, value)
            }
        }
        // The lenient wrapper relaxes JSON syntax checks for this adapter.
        return if (lenient) adapter.lenient() else adapter
    }
}
