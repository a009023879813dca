/*
 * Holds one report record: the called method's URL, type, code, timing and error code, the user
 * and device ids, extra parameters, and a nested environment block.
 */
package ru.obvera.healthcheck

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * Id and timestamp defaults are evaluated for each construction, so every record gets a new random
 * UUID and the current time in ISO format with its offset.
 */
internal class EpguReportDataModel(
	val uniqueId: String = UUID.randomUUID().toString(),
	val timestamp: String = OffsetDateTime.now()
		.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
	val userId: Long?,
	val methodUrl: String,
	val methodType: String,
	val methodCode: Int,
	val methodTime: Long,
	val errorCode: String?,
	val appMetricaDeviceId: String?,
	val extraParams: Map<String, String> = emptyMap(),
	val environment: Environment,
) {

	data class Environment(
		val contourName: String,
		val appVersion: String,
		val deviceName: String,
		val osVersion: String
	)

}
