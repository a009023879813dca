/*
 * Sends one stored health report to the server through HealthCheckApiService and tells the caller
 * whether it can count as delivered. sendReport first checks server reachability from
 * NetworkMonitor, fills device and app fields from AppEnvironmentInfo, shortens the method URL
 * with getSafetyUrl, then reports the outcome to TmpProblemLogger. Failures come back as false
 * rather than as exceptions, except coroutine cancellation.
 */
package ru.obvera.healthcheck.internal

import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.CancellationException

import ru.ixberix.migrant.platform.AppEnvironmentInfo
import ru.ixberix.school.core.network_monitor.NetworkMonitor
import ru.ixberix.school.core.network_monitor.extentions.isServerAccessible
import ru.obvera.healthcheck.api.HealthCheckApiService
import ru.obvera.healthcheck.internal.room.HealthReportData

internal class ReportUploader(
    private val apiService: HealthCheckApiService,
    private val networkMonitor: NetworkMonitor,
    private val problemLogger: TmpProblemLogger,
    private val appEnvironmentInfo: AppEnvironmentInfo
) {

    /**
     * Mirrors server reachability only, and is re-read from NetworkMonitor on every access.
     */
    val isActive: Boolean get() = networkMonitor.isServerAccessible

    suspend fun sendReport(data: HealthReportData): Boolean {
        // While the server is unreachable, no request is made and nothing is logged.
        if (!networkMonitor.isServerAccessible) return false

        val result = runCatching {

            val response = apiService.report(
                userAgent = appEnvironmentInfo.userAgent,
                userId = data.userId,
                methodType = data.methodType,
                methodCode = data.methodCode,
                errorCode = data.errorCode.orEmpty().ifEmpty { "0" },
                methodTime = data.methodTime,
                methodUrl = data.methodUrl.getSafetyUrl(),
                deviceName = appEnvironmentInfo.deviceName,
                osVersion = "Android ${appEnvironmentInfo.osVersion}",
                appVersion = appEnvironmentInfo.appVersion,
                timestamp = data.dateTime,
                metricaDeviceId = data.metricaDeviceId,
                extraParams = data.extraParams
            )

            when (response.isSuccessful) {
                true -> problemLogger.logSuccess()
                else -> {
                    // Unsuccessful responses are logged before the status check; because
                    // runCatching is inline, the return inside it exits sendReport itself.
                    problemLogger.logFailure(response.raw(), data)
                    // A 414 response is reported as sent
                    if (response.code() == 414) return true
                }
            }

            response.isSuccessful
        }

        result.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) throw throwable
            // Exceptions count as failures only while the server still looks reachable, so
            // connectivity drops don't add to the failure counts.
            if (networkMonitor.isServerAccessible) {
                problemLogger.logFailure(throwable)
            }
        }

        // Any caught exception ends as false.
        return result.getOrDefault(false)
    }

    /**
     * Shortens the string so its UTF-8 URL-encoded form fits in 7168 characters, and always
     * returns a prefix of the original string.
     */
    private fun String.getSafetyUrl(): String {
        val safeLength = 7168

        val needTrim = URLEncoder.encode(this, "utf-8").length > safeLength
        // The raw string is never longer than its encoded form, so it already fits here and take
        // returns it whole.
        if (!needTrim) return take(safeLength)

        val encodedCut = URLEncoder.encode(this, "utf-8").take(safeLength)
        // A cut inside a %XX escape can't be decoded, so the partial escape is dropped
        val lastEscape = encodedCut.lastIndexOf('%')
        val completeCut =
            if (lastEscape >= 0 && lastEscape > encodedCut.length - 3) encodedCut.take(lastEscape) else encodedCut
        val decodedCut = URLDecoder.decode(completeCut, "utf-8")
        // The decoded length maps the encoded cut back to a character count in the original
        // string.
        return take(decodedCut.length)
    }

    private companion object {

        @Deprecated("")
        const val MAX_URL_LENGTH = 7168
    }
}
