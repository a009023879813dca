/*
 * Builds a health report from an OkHttp response, adding the API error's code only when an error
 * is passed.
 */
package ru.obvera.healthcheck

import okhttp3.Response
import ru.ixberix.migrant.core.network.error.ApiError

open class DefaultHealthReportGenerator: HealthReportGenerator {

	override fun createReport(
		response: Response,
		error: ApiError?
	): HealthReport {
		return response.toReportBuilder()
			.error(error?.errorCode)
			.build()
	}

}
