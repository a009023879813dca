/*
 * Counts successful and failed report sends in the "health_check_stats" SharedPreferences, keeping
 * today's and all-time numbers. Each update runs as a coroutine on the IO dispatcher and takes the
 * same Mutex, so concurrent read-increment-write steps don't overwrite each other. The constructor
 * resets the daily counters when the stored UTC date is not today's. logSuccess and
 * logFailure(Throwable) return their Job without waiting, and preference errors are swallowed by
 * runCatching, while logFailure(Response, data) runs on the caller's thread.
 */
package ru.obvera.healthcheck.internal

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

import androidx.core.content.edit

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import javax.net.ssl.SSLException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import okhttp3.Response

import ru.obvera.healthcheck.internal.room.HealthReportData

/** Keeps daily and total counters of successful and failed report sends */
internal class TmpProblemLogger(context: Context, private val userIdProvider: () -> Long?) {

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Serializes every read and write of the counters, including the daily reset.
     */
    private val lock = Mutex()

    /**
     * Opened lazily, so the first access happens inside an IO coroutine rather than on the
     * constructing thread.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("health_check_stats", Context.MODE_PRIVATE)
    }

    init {
        scope.launch {
            lock.withLock {
                // The date is formatted as yyyy-MM-dd in UTC, so the day rolls over at UTC
                // midnight, not local midnight.
                val currentDate = Instant.now().atOffset(ZoneOffset.UTC).toLocalDate()
                    .format(DateTimeFormatter.ISO_LOCAL_DATE)
                runCatching {
                    val savedDate = preferences.getString("today_date", "")
                    // When no date is saved yet or it differs, today's date is stored and both
                    // daily counters go to zero while the totals are kept.
                    if (currentDate != savedDate) {
                        preferences.getInt("today_success", 0)
                        preferences.getInt("total_success", 0)
                        preferences.getInt("today_failure", 0)
                        preferences.getInt("total_failure", 0)
                        preferences.edit {
                            putString("today_date", currentDate)
                            putInt("today_success", 0)
                            putInt("today_failure", 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Yields an empty string when the provider returns null.
     */
    private fun getUserId() = userIdProvider.invoke()?.toString().orEmpty()

    fun logSuccess() = scope.launch {
        lock.withLock {
            runCatching {
                // Both counters are read and written in one edit under the lock, so each success
                // adds exactly one to each.
                val currentTodaySuccess = preferences.getInt("today_success", 0) + 1
                val currentTotalSuccess = preferences.getInt("total_success", 0) + 1
                preferences.edit {
                    putInt("today_success", currentTodaySuccess)
                    putInt("total_success", currentTotalSuccess)
                }
            }
        }
    }

    fun logFailure(error: Throwable) = scope.launch {
        // The subclass checks come before IOException because SSLException, ConnectException,
        // SocketTimeoutException and UnknownHostException all extend it; any other throwable uses
        // its simple class name.
        val errorTag = when (error) {
            is SSLException -> "SSLException"
            is ConnectException -> "ConnectException"
            is SocketTimeoutException -> "SocketTimeoutException"
            is UnknownHostException -> "UnknownHostException"
            is IOException -> "IOException"
            else -> error.javaClass.simpleName
        }
        lock.withLock {
            runCatching {
                // As on the success path, each failure adds one to both today's and the total
                // failure count.
                val currentTodayFailure = preferences.getInt("today_failure", 0) + 1
                val currentTotalFailure = preferences.getInt("total_failure", 0) + 1
                preferences.getInt("today_success", 0)
                preferences.getInt("total_success", 0)
                preferences.edit {
                    putInt("today_failure", currentTodayFailure)
                    putInt("total_failure", currentTotalFailure)
                }
            }
        }
    }

    fun logFailure(response: Response, data: HealthReportData) {
        // Passing a successful response throws IllegalStateException.
        check(!response.isSuccessful) { "Check failed." }
        val requestUrl = response.request.url.toString()
        if (response.code == 414) {
            // Lengths are rounded down to hundreds, e.g. 7250 becomes 7200, and the scheme falls
            // back to "?" when the URL has none, giving text like "https:7200:7100".
            listOf(
                Uri.parse(data.methodUrl).scheme ?: "?",
                data.methodUrl.length / 100 * 100,
                requestUrl.length / 100 * 100
            ).joinToString(separator = ":")
        }
    }
}
