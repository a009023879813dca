/*
 * Helpers that fill a HealthReport.Builder, either from an OkHttp response or from a builder
 * block, and send the result to a reporter.
 */
package ru.obvera.healthcheck

import okhttp3.Response

/**
 * Timing is the difference of OkHttp's receive and send timestamps in milliseconds: sent at 1000
 * and received at 1250 gives 250.
 */
internal fun Response.toReportBuilder(): HealthReport.Builder = HealthReport.Builder()
	.url(request.url.toString())
	.code(code)
	.type(request.method)
	.timing(receivedResponseAtMillis - sentRequestAtMillis)

/**
 * Runs the block on a fresh builder, builds the report and passes it to report.
 */
fun HealthCheckReporter.report(builder: HealthReport.Builder.() -> Unit) {
	report(HealthReport.Builder().apply(builder).build())
}
