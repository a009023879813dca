package ru.ixberix.migrant.feature.elapdata.domain.models

/**
 * Экспресс-въезд
 */
data class ExpressEntryDomainModel(
    val type: ExpressEntryType,
    val files: List<String>
)
