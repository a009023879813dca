/*
 * Turns each HealthReport into a HealthReportData stamped with user id, device id and the current
 * time, then uploads it in the background. A failed upload is saved to pending storage. A
 * successful one starts a pass that resends stored reports. At startup old stored reports are
 * cleared before the first pass. Passes are throttled by a timeout that moves 60 seconds ahead
 * after each finished pass, and they run only while the uploader is active. All work runs on one
 * IO scope whose failures are swallowed.
 */
package ru.obvera.healthcheck

import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.ixberix.migrant.utils.JobHolder
import ru.obvera.healthcheck.di.HealthCheckComponentConfig
import ru.obvera.healthcheck.internal.PendingReportsStorage
import ru.obvera.healthcheck.internal.ReportUploader
import ru.obvera.healthcheck.internal.room.HealthReportData

internal class HealthCheckReporterImpl @Inject constructor(
    private val config: HealthCheckComponentConfig,
    private val reportUploader: ReportUploader,
    private val pendingReportsStorage: PendingReportsStorage,
) : HealthCheckReporter {

    /**
     * SupervisorJob keeps a failed launch from cancelling the scope or its sibling launches, so
     * later reports still get sent.
     */
    private val scope = CoroutineScope(
        SupervisorJob() +
                Dispatchers.IO +
                CoroutineExceptionHandler { coroutineContext, throwable ->
                    // Failures of background reporting are ignored
                }
    )

    /**
     * Starting at now lets the first pass run at once.
     */
    private var pendingReportsCheckTimeout = Instant.now()

    /**
     * The timeout is pushed forward only after sendPendingReports returns, so a pass that throws
     * leaves the next one unthrottled.
     */
    private val sendPendingReports = JobHolder.jobHolder(scope) {
        if (Instant.now() < pendingReportsCheckTimeout) return@jobHolder
        if (!reportUploader.isActive) return@jobHolder

        sendPendingReports()

        pendingReportsCheckTimeout = Instant.now().plus(Duration.ofSeconds(PENDING_REPORTS_CHECK_TIMEOUT_SECONDS))
    }

    init {
        // Clearing runs before the first pass, so expired reports are removed rather than
        // uploaded.
        scope.launch {
            pendingReportsStorage.clearOldReports()

            sendPendingReports.start()
        }
    }

    override fun report(healthReport: HealthReport) {
        val data = healthReport.toHealthReportData()

        scope.launch {
            // Only a successful upload starts a pending pass. A failed report waits in storage for
            // a later pass.
            if (reportUploader.sendReport(data)) {
                sendPendingReports.start()
            } else {
                pendingReportsStorage.save(data)
            }
        }
    }

    /**
     * Walks stored (id, report) pairs and deletes each one once it is sent. It stops on
     * cancellation or at the first failed upload, which leaves that report and the rest stored for
     * the next pass.
     */
    private suspend fun sendPendingReports() {
        pendingReportsStorage
            .getReports()
            .forEach { (id, report) ->
                if (!coroutineContext.isActive) return
                // Null entries are deleted so later passes don't meet them again.
                if (report == null) {
                    pendingReportsStorage.deleteReport(id)
                    return@forEach
                }

                if (reportUploader.sendReport(report)) {
                    pendingReportsStorage.deleteReport(id)

                    // The upper bound of nextLong is exclusive, so the pause between sends is 1000
                    // to 2999 ms.
                    delay(
                        Random.nextLong(
                            MIN_SEND_REPORT_DELAY_MS,
                            MAX_SEND_REPORT_DELAY_MS
                        )
                    )
                } else {
                    // This is a non-local return from the inline forEach, so it ends the whole
                    // pass.
                    return
                }
            }
    }

    /**
     * Missing values fall back to GET, code 200 and timing 0. dateTime is the moment of conversion
     * in ISO offset format.
     */
    private fun HealthReport.toHealthReportData(): HealthReportData {
        return HealthReportData(
            userId = config.userIdProvider(),
            metricaDeviceId = config.appMetricaDeviceId,
            dateTime = OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            methodUrl = url,
            methodType = type ?: DEFAULT_HTTP_METHOD,
            methodCode = code ?: DEFAULT_HTTP_CODE,
            methodTime = timing ?: 0L,
            errorCode = error,
            extraParams = params,
        )
    }

    private companion object {
        const val MIN_SEND_REPORT_DELAY_MS = 1000L
        const val MAX_SEND_REPORT_DELAY_MS = 3000L
        const val PENDING_REPORTS_CHECK_TIMEOUT_SECONDS = 60L

        const val DEFAULT_HTTP_CODE = 200
        const val DEFAULT_HTTP_METHOD = "GET"
    }
}
