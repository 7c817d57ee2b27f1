/*
 * Serializes values of a sealed hierarchy as a tagged object so that the concrete subclass
 * survives a round trip. write names the runtime class and hands its fields to Gson's own adapter
 * for that class. read gathers both keys in any order, then looks the name up among every nested
 * sealed subclass of kClass and builds the value with that class's adapter.
 */
package com.lordetra.core.util.gson

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlin.reflect.KClass

/**
 * Writes a value of a sealed hierarchy as {"type": subclass name, "data": its fields}, and reads
 * it back as the same subclass; an object subclass comes back as its single instance.
 */
class SealedClassTypeAdapter<T : Any>(private val kClass: KClass<out T>, private val gson: Gson) :
    TypeAdapter<T>() {

    override fun write(out: JsonWriter, value: T?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        // This is the Java binary name, so a nested subclass appears as Outer$Inner, and read
        // compares it with the same form.
        out.name("type").value(value.javaClass.name)
        out.name("data")
        // The adapter is looked up for the runtime class, not for this sealed type, so the fields
        // are written by that subclass's own adapter.
        gson.toJson(gson.getAdapter(value.javaClass).toJsonTree(value), out)
        out.endObject()
    }

    override fun read(reader: JsonReader): T? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        var typeName: String? = null
        // data is kept as a tree until the object ends, because the subclass is only known once
        // "type" has been read, which may come after "data".
        var data: JsonElement? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "type" -> typeName = reader.nextString()
                "data" -> data = gson.fromJson(reader, JsonElement::class.java)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // An unknown or missing type gives null rather than an exception.
        val subclass = subclasses(kClass).firstOrNull { it.java.name == typeName } ?: return null
        @Suppress("UNCHECKED_CAST")
        return (subclass.objectInstance ?: gson.getAdapter(subclass.java).fromJsonTree(data)) as T
    }

    /**
     * Recurses through sealed subclasses: for sealed A with sealed B (child C) and D, it lists B,
     * C and D, including the intermediate sealed B.
     */
    private fun subclasses(sealed: KClass<*>): List<KClass<*>> =
        sealed.sealedSubclasses.flatMap { listOf(it) + subclasses(it) }
}
