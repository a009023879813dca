/*
 * Extensions on Retrofit responses that return the body or throw a Throwable carrying the HTTP
 * status message. Variants map 404 to a fallback, pair the body with the cached Date header, or
 * tell whether a cache was used, and a separate helper parses a raw body with Gson.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions

import com.google.gson.Gson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * A success with a null body also throws, so callers only ever get a non-null body.
 */
internal fun <T> Response<T>.requireContent(): T =
    if (isSuccessful && body() != null) body()!!
    else throw Throwable(message())

internal fun <T> Response<T>.requireContentWithWrap404(whenReturn404: T? = null): T? =
    when {
        isSuccessful && body() != null -> body()
        // Checked only after the success branch; a 404 returns whenReturn404, which defaults to
        // null.
        code() == 404 -> whenReturn404
        else -> throw Throwable(message())
    }

internal fun <T> Response<T>.getCacheAndDate(): Pair<T,Date?> {

    // Only a response that OkHttp's cache took part in has a cacheResponse; otherwise this is
    // null.
    val dateFromHeader = raw().cacheResponse?.header("Date")

    var date: Date? = null
    try {
        val formatterHeader = SimpleDateFormat(HEADER_DATE_PATTERN, Locale.US)
        // A null header is parsed as an empty string, which throws ParseException; that is
        // swallowed and date stays null.
        date = formatterHeader.parse(dateFromHeader ?: "")
    }catch (e: ParseException) {
    }

    // The body check runs after the date parsing, so an unsuccessful response still throws here.
    return Pair(requireContent(), date)
}

internal fun <T> Response<T>.isCached() = raw().cacheResponse != null

internal fun <T> ResponseBody?.tryParse(type: Class<T>): T {
    // string() reads the whole body; a null body is parsed as an empty string.
    return Gson().fromJson<T>(this?.string() ?: "", type)
}

private const val HEADER_DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss z"
