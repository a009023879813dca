package ru.obvera.healthcheck.internal.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant

/**
 * Сущность для хранения отчётов в Room.
 *
 * @property[reportId] Идентификатор отчёта.
 * @property[environmentId] Уникальный идентификатор приложения, в котором произошло событие.
 * @property[created] Время создания отчёта.
 * @property[data] Отчёт.
 */
@Entity
internal data class HealthReportEntity(
    @PrimaryKey(autoGenerate = true) val reportId: Long = 0,
    val environmentId: String,
    val created: Instant,
    val data: HealthReportData?
)
