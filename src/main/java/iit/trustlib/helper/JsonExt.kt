/*
 * Converts Kotlin values to JSON text and parses JSON text back into Kotlin lists, maps and
 * scalars with org.json. Encoding accepts null, Boolean, Double, Int, Long, String, ByteArray, Map
 * and List, and decoding maps JSON null to Kotlin null.
 */
package iit.trustlib.helper

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

internal fun Any?.encodeToJson(): String = this.toJson().toString()

/**
 * The Map and List branches call the typed overloads below through smart casts. An unsupported
 * type such as Float throws JSONException.
 */
private fun Any?.toJson(): Any = when (this) {
   null -> JSONObject.NULL

   is Boolean -> this
   is Double -> this
   is Int -> this
   is Long -> this
   is String -> this
   is ByteArray -> this.toPlainBase64()

   is Map<*, *> -> this.toJson()
   is List<*> -> this.toJson()

   else -> throw JSONException("Невозможно получить json-представление для типа данных")
}

private fun List<*>.toJson(): JSONArray = JSONArray().also { arr ->
   this.forEach {
      // A failing element is dropped instead of failing the whole array, so [1, 1.5f, "a"] encodes
      // as [1,"a"].
      runCatching {
         arr.put(it.toJson())
      }
   }
}

private fun Map<*, *>.toJson(): JSONObject = JSONObject().also { jo ->
   for ((key, value) in this.entries) {
      runCatching {
         // Keys come from toString(), so a null key becomes "null", and a failing entry is
         // dropped.
         jo.put(key.toString(), value.toJson())
      }
   }
}

// Для нативного восстановления закодированных данных

internal fun String.decodeFromJson(): Any? = JSONTokener(this).nextValue()?.toNative()

private fun JSONArray.toNative(): List<Any?> = mutableListOf<Any?>().also { items ->
   for (i in 0 until length()) {
      get(i).toNative()?.also {
         items.add(it)
      }
   }
}

private fun JSONObject.toNative(): Map<String, Any?> = mutableMapOf<String, Any?>().also { map ->
   for (key in keys()) {
      get(key).toNative()?.also {
         map[key] = it
      }
   }
}

private fun Any?.toNative(): Any? = when (this) {
   JSONObject.NULL -> null

   is JSONArray -> this.toNative()
   is JSONObject -> this.toNative()

   is Boolean -> this
   is Double -> this
   is Int -> this
   is Long -> this
   is String -> this

   else -> throw JSONException("Неожиданный json-тип")
}
