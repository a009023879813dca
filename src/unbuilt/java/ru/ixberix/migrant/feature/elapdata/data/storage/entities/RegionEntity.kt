package ru.ixberix.migrant.feature.elapdata.data.storage.entities

/**
 * Data class: equality compares all four fields, including priority and langCode.
 */
data class RegionEntity(
    val regionId: String,
    val priority: Int,
    val langCode: String,
    val title: String,
)
