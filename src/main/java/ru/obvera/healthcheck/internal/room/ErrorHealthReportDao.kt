package ru.obvera.healthcheck.internal.room

import java.time.Instant

/**
 * Реализация [HealthReportDao], которая ничего не сохраняет
 * и возвращает пустые результаты для любого обращения.
 */
internal object ErrorHealthReportDao : HealthReportDao {

    /**
     * Reads always see an empty store (zero count, empty list), and writes and deletions have no
     * effect.
     */
    override suspend fun getReportsCount(environmentId: String): Int = 0

    override suspend fun getReports(environmentId: String): List<HealthReportEntity> = listOf()

    override suspend fun saveReport(entity: HealthReportEntity) {
        // ignore
    }

    override suspend fun deleteReport(reportId: Long) {
        // ignore
    }

    override suspend fun deleteInvalidReports(environmentId: String, minCreated: Instant) {
        // ignore
    }

    override suspend fun trimReports(environmentId: String, limit: Int) {
        // ignore
    }
}
