/*
 * Converts bank DTOs to domain banks, keeping only entries with isTrusted true and a non-blank
 * registration page URL, and treats a null list as empty.
 */
package ru.ixberix.migrant.feature.profile.domain.mappers

import ru.ixberix.migrant.feature.profile.domain.models.Bank
import ru.ixberix.migrant.feature.profile.network.responses.BankDto

fun List<BankDto>?.toTrustedBank(esiaUrl: String) = this
    ?.filter { it.isTrusted == true }
    ?.mapNotNull { it.toBank(esiaUrl) }
    ?: emptyList()

fun BankDto.toBank(esiaUrl: String): Bank? {
    if (registrationPageUrl.isNullOrBlank()) return null
    return Bank(
        name = name.orEmpty(),
        icon = iconUrl?.let { url -> esiaUrl + url.removePrefix("/") },
        registrationPageUrl = registrationPageUrl.orEmpty(),
        rating = rating,
    )
}
