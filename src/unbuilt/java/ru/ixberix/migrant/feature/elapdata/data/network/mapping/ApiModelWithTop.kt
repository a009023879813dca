package ru.ixberix.migrant.feature.elapdata.data.network.mapping

import ru.ixberix.migrant.core.localization.domain.LangCode

/**
 * Like the priority variant, but with a top flag and code3.
 */
data class ApiModelWithTop(
    val id: String,
    val top: Boolean,
    val title: String,
    val langCode: LangCode,
    val code3: String,
)
