package ru.obvera.healthcheck.internal

import java.time.Duration
import java.time.Instant

import ru.obvera.healthcheck.internal.room.HealthReportDao
import ru.obvera.healthcheck.internal.room.HealthReportData
import ru.obvera.healthcheck.internal.room.HealthReportEntity

/**
 * Хранилище отчетов, которые по какой-либо причине не были отправлены на сервер
 */
internal class PendingReportsStorage(
    private val healthReportDao: HealthReportDao,
    private val environmentId: String
) {
    /*
    Все неотправленные отчёты сохраняются на устройстве пользователя. Хранилище ограничено 500 отчётами,
    однако между очистками допускается превышение лимита ещё на 10 отчётов. Отчёты старше 7 дней удаляются.
     */
    private companion object {
        const val MAX_STORAGE_SIZE = 500
        const val REPORTS_OVERFLOW_LIMIT = 10
        const val MAX_REPORT_AGE_DAYS = 7L
    }

    private var reportsOverflowLimit = 0

    /**
     * Сохраняет отчет в базу
     *
     * @param reportData данные отчета.
     */
    suspend fun save(reportData: HealthReportData) {
        val entity = HealthReportEntity(
            environmentId = environmentId,
            created = Instant.now(),
            data = reportData
        )
        healthReportDao.saveReport(entity)
        // The old value is compared before the decrement. A limit of 10 lets ten saves skip
        // trimming and the eleventh trims. It starts at 0, so the first save after creation always
        // trims.
        if (reportsOverflowLimit-- > 0) return
        trimReports()
    }

    /**
     * Возвращает список неотправленных отчетов из базы
     */
    suspend fun getReports(): List<Pair<Long, HealthReportData?>> {
        // Only this environment's reports are returned. Each pair is the report id, which
        // deleteReport uses, and its data.
        val entities = healthReportDao.getReports(environmentId)
        return entities.map { it.reportId to it.data }
    }

    /**
     * Удаляет устаревшие(больше 7 дней) отчеты из базы
     */
    suspend fun clearOldReports() {

        // Cutoff is exactly seven days before now.
        val olderThan = Instant.now() - Duration.ofDays(MAX_REPORT_AGE_DAYS)
        healthReportDao.deleteInvalidReports(environmentId = environmentId, minCreated = olderThan)
        trimReports()
    }

    private suspend fun trimReports() {
        // Урезает базу до 500 (`MAX_STORAGE_SIZE`) отчетов.
        // Это нужно для того, чтобы база не слишком сильно разрасталась со временем.
        healthReportDao.trimReports(environmentId, MAX_STORAGE_SIZE)
        val reportsCount = healthReportDao.getReportsCount(environmentId)
        // This is the number of saves allowed before the next trim. With 500 reports left it gives
        // 510 - 500 = 10. With 300 left it gives 210, capped to 10, so a trim still happens at
        // least every eleventh save.
        reportsOverflowLimit = (MAX_STORAGE_SIZE + REPORTS_OVERFLOW_LIMIT - reportsCount)
            .coerceAtMost(REPORTS_OVERFLOW_LIMIT)
    }

    /**
     * Удаляет отчет из базы
     */
    suspend fun deleteReport(reportId: Long) {
        healthReportDao.deleteReport(reportId)
    }
}
