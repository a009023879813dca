/*
 * Converts HealthReportData to and from a JSON string so Room can store it in a single column;
 * HealthCheckDatabase registers it.
 */
package ru.obvera.healthcheck.internal.room

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Конвертер для [HealthReportData] для хранения его в формате строки в Room.
 */
internal class HealthReportDataConverter {

    @TypeConverter
    fun fromRoom(data: String?): HealthReportData? {
        return data?.let {
            // Malformed or unreadable JSON gives null instead of throwing, so a bad row loads with
            // no data.
            runCatching { Json.decodeFromString(HealthReportData.serializer(), it) }.getOrNull()
        }
    }

    @TypeConverter
    fun toRoom(data: HealthReportData?): String {
        // Null data is written as the JSON text null rather than SQL NULL; reading it back fails
        // to decode and so yields null.
        return Json.encodeToString(HealthReportData.serializer().nullable, data)
    }
}
