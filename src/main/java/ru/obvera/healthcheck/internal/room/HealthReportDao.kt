package ru.obvera.healthcheck.internal.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.time.Instant

/**
 * Интерфейс для обращения к отчётам базы Room.
 */
@Dao
internal interface HealthReportDao {

    /**
     * Получить количество сохранённых отчётов для конкретного приложения.
     *
     * @param[environmentId] Уникальный идентификатор приложения, для которого необходимо посчитать
     * количество отчётов.
     *
     * @return количество сохранённых отчётов.
     */
    @Query("SELECT COUNT(*) FROM healthreportentity WHERE environmentId = :environmentId")
    suspend fun getReportsCount(environmentId: String): Int

    /**
     * Получить отчёты сохранённые для конкретного приложения.
     *
     * @param[environmentId] Уникальный идентификатор приложения, для которого необходимо получить
     * отчёты.
     *
     * @return список сохранённых отчётов.
     */
    @Query("SELECT * FROM healthreportentity WHERE environmentId = :environmentId")
    suspend fun getReports(environmentId: String): List<HealthReportEntity>

    /**
     * Сохранить отчёт о состоянии.
     *
     * @param[entity] Отчёт, который необходимо сохранить.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveReport(entity: HealthReportEntity)

    /**
     * Удалить отчёт.
     *
     * @param[reportId] Идентификатор отчёта, подлежащего удалению.
     */
    @Query("DELETE FROM healthreportentity WHERE reportId = :reportId")
    suspend fun deleteReport(reportId: Long)

    /**
     * Удалить неактуальные отчёты.
     *
     * @param[environmentId] Уникальный идентификатор приложения, для которого необходимо
     * удалить неактуальные отчёты.
     * @param[minCreated] Время создания самого старого отчёта, сохранение которого
     * считается допустимым. Все отчёты созданные до этого времени будут удалены.
     */
    @Query("DELETE FROM healthreportentity WHERE environmentId = :environmentId AND created < :minCreated")
    suspend fun deleteInvalidReports(environmentId: String, minCreated: Instant)

    /**
     * Удалить старые отчёты, превышающие указанное количество.
     *
     * @param[environmentId] Уникальный идентификатор приложения, для которого необходимо
     * удалить неактуальные отчёты.
     * @param[limit] Максимальное количество отчётов, которое допустимо сохранять.
     * Удаляются самые старые отчёты.
     */
    @Query("DELETE FROM healthreportentity WHERE reportId IN" +
        "(SELECT reportId FROM healthreportentity WHERE environmentId = :environmentId ORDER BY created DESC LIMIT ${Integer.MAX_VALUE} OFFSET :limit)")
    /**
     * SQLite allows OFFSET only after LIMIT, so LIMIT Integer.MAX_VALUE means no upper bound. Rows
     * are sorted newest first, the first `limit` are skipped, and the rest are deleted. For
     * example, 12 reports with limit 10 lose the 2 oldest. If the count is at most `limit`,
     * nothing is deleted, and limit 0 removes every report of that environment. Reports with equal
     * `created` have no fixed order, so which of them survives a cut is unspecified.
     */
    suspend fun trimReports(environmentId: String, limit: Int)
}
