/*
 * A Gson adapter that reads only JSON strings and fails on any other token.
 */
package ru.ixberix.migrant.feature.auth.utils

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal class StringFieldJsonAdapter : TypeAdapter<String>() {

    override fun write(jsonWriter: JsonWriter, value: String?) {
        jsonWriter.value(value)
    }

    override fun read(jsonReader: JsonReader): String {
        // peek does not consume anything, so nextString still reads the same token. Numbers,
        // booleans and null all throw InvalidFieldTypeException.
        return if (jsonReader.peek() != JsonToken.STRING)
            throw InvalidFieldTypeException("Expected String, but got: ${jsonReader.peek().name}")
        else
            jsonReader.nextString()
    }
}
