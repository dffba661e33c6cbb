/*
 * Moshi adapter factory that decodes one class through the next adapter in the chain. A decoding
 * failure becomes a fixed default value instead of an exception. Writing is passed straight
 * through to that next adapter.
 */
package com.jaltevio.news.remote.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Reads a value through [delegate], giving [defaultValue] when the JSON does not match; with
 * [onAnyException] any runtime failure while decoding gives the default too.
 */
class DefaultOnDataMismatchAdapter<T> private constructor(
    private val delegate: JsonAdapter<T>,
    private val defaultValue: T,
    private val onAnyException: Boolean
) : JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T? {
        // Reading the whole value first moves the reader past it, so a failure inside the delegate
        // leaves the surrounding stream positioned to continue.
        val value = reader.readJsonValue()
        return try {
            delegate.fromJsonValue(value)
        } catch (e: JsonDataException) {
            defaultValue
        } catch (e: RuntimeException) {
            // Other runtime failures give the default only when the factory asked for it;
            // JsonDataException, itself a RuntimeException, is caught first and always gives the
            // default.
            if (onAnyException) defaultValue else throw e
        }
    }

    override fun toJson(writer: JsonWriter, value: T?) = delegate.toJson(writer, value)

    companion object {
        fun <T> newFactory(type: Class<T>, defaultValue: T, onAnyException: Boolean): JsonAdapter.Factory =
            object : JsonAdapter.Factory {
                override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                    // Matches only this exact type; returning null lets Moshi try the next
                    // factory.
                    if (requestedType != type) return null
                    // nextAdapter skips this factory, so the delegate is the adapter Moshi would
                    // have used without it, not this adapter again.
                    return DefaultOnDataMismatchAdapter(moshi.nextAdapter<T>(this, type, annotations), defaultValue, onAnyException)
                }
            }
    }
}
