/*
 * Gson deserializer that turns a JSON string into a Date by trying each pattern in turn with the
 * default locale. If no pattern fits, it reads the string as epoch milliseconds. If that also
 * fails, it throws JsonParseException.
 */
package ru.ixberix.migrant.feature.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateDeserializer : JsonDeserializer<Date> {
    /**
     * Order matters: the loop returns the first successful parse, and SimpleDateFormat.parse
     * accepts a matching prefix of the text, so an earlier, shorter pattern can win over a later,
     * fuller one.
     */
    private val dateFormats = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        "yyyy-MM-dd'T'HH:mm:ssZ",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "dd.MM.yyyy HH:mm:ss",
        "dd.MM.yyyy HH:mm",
        "dd MMMM yyyy",
        "dd.MM.yyyy",
        "yyyy-MM-dd"
    )

    override fun deserialize(
        element: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Date {
        for (format in dateFormats) {
            try {
                // A new formatter is built for each attempt with the device locale, which also
                // decides how month names in "dd MMMM yyyy" are read.
                val formatter = SimpleDateFormat(format, Locale.getDefault())
                return formatter.parse(element.asString)
            } catch (exception: ParseException) {
                //try next format
            }
        }
        //last chance to parse date from timestamp in milliseconds
        try {
            // Reached only when no pattern parses; for example "1000" becomes one second after the
            // epoch start.
            return element.asString.toLong().let(::Date)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse date " + element.asString)
        }
    }
}
