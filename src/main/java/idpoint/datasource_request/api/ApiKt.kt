/*
 * Reads typed values from loosely typed decoded maps. Each getter yields null, or a default,
 * instead of throwing when the receiver is not a map, the key is absent or the value has a
 * different type. Dates go through Api's GMT formats in both directions.
 */
@file:JvmName("ApiKt")

package idpoint.datasource_request.api

import iit.trustlib.helper.base64ToByteArray
import iit.trustlib.helper.parseOrNull
import iit.trustlib.kotlin.Day
import java.util.Calendar
import java.util.GregorianCalendar

// Accepts either a raw integer value or a date string in the full or date-only format
internal fun Api.Timestamp(raw: Any): Long? {
	// Only Int is taken as raw millis; a Long or Double value yields null.
	if (raw is Int) return raw.toLong()
	if (raw !is String) return null
	// The full format is tried first, so "2020-01-05" falls through to the date-only format and
	// becomes midnight GMT.
	return Api.fullDateFormat.parseOrNull(raw) ?: Api.dateDateFormat.parseOrNull(raw)
}

internal fun Api.Day(raw: Any): Day? {
	if (raw !is String) return null
	val time = Api.dateDateFormat.parseOrNull(raw) ?: return null
	return GregorianCalendar(Api.dateDateFormat.timeZone).apply { timeInMillis = time }.let {
		// The calendar uses the parser's GMT zone so the day is not shifted. Calendar.MONTH is
		// zero-based, hence the +1.
		Day(it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DATE])
	}
}



internal fun Any?.getAny(key: String) = (this as? Map<*, *>)?.get(key)

internal fun Any?.getBoolean(key: String, defaultValue: Boolean = false) = (this as? Map<*, *>)?.get(key) as? Boolean ?: defaultValue

internal fun Any?.getByteArray(key: String) = ((this as? Map<*, *>)?.get(key) as? String)?.base64ToByteArray()

internal fun Any?.getTime(key: String) = (this as? Map<*, *>)?.get(key)?.let { Api.Timestamp(it) }

internal fun Any?.getDay(key: String) = (this as? Map<*, *>)?.get(key)?.let { Api.Day(it) }

internal fun Any?.getDouble(key: String) = (this as? Map<*, *>)?.get(key) as? Double

internal fun Any?.getInt(key: String) = (this as? Map<*, *>)?.get(key) as? Int

internal fun Any?.getList(key: String) = (this as? Map<*, *>)?.get(key) as? List<*>

internal fun Any?.getListOrEmpty(key: String) = getList(key).orEmpty()

internal fun Any?.getListString(key: String) = ((this as? Map<*, *>)?.get(key) as? List<*>)?.filterIsInstance<String>()

internal fun Any?.getMap(key: String) = (this as? Map<*, *>)?.get(key) as? Map<*, *>

/**
 * Entries whose key or value is not a String are dropped rather than failing the whole map.
 */
internal fun Any?.getMapStringToString(key: String) = ((this as? Map<*, *>)?.get(key) as? Map<*, *>)?.mapNotNull { (k, v) -> (k as? String ?: return@mapNotNull null) to (v as? String ?: return@mapNotNull null) }?.toMap()

internal fun Any?.getString(key: String) = (this as? Map<*, *>)?.get(key) as? String

internal fun Any?.getNonEmptyString(key: String) = getString(key)?.takeIf { it.isNotEmpty() }



internal val Long.apiFullRepresentation: String get() = Api.fullDateFormat.format(this)
