package ru.obvera.healthcheck.internal.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * База данных библиотеки.
 */
@Database(entities = [HealthReportEntity::class], version = 1)
@TypeConverters(InstantRoomConverter::class, HealthReportDataConverter::class)
internal abstract class HealthCheckDatabase : RoomDatabase() {

    /**
     * Получить DAO для работы с отчётами.
     */
    internal abstract val healthReportDao: HealthReportDao
}
