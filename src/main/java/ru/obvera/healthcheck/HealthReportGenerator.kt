/*
 * Contract for building a HealthReport from an OkHttp response and an optional ApiError.
 */
package ru.obvera.healthcheck

import okhttp3.Response
import ru.ixberix.migrant.core.network.error.ApiError

interface HealthReportGenerator {

    fun createReport(response: Response, error: ApiError?): HealthReport

}
