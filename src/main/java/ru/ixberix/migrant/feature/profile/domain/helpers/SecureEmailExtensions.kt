/*
 * Treats null, blank or any text not ending in .ru or .рф as not a secure email domain.
 */
package ru.ixberix.migrant.feature.profile.domain.helpers

private val EMAIL_SECURE_DOMAINS = listOf(".ru", ".рф")

fun String?.isNotSecureEmailDomain() = when {
    isNullOrBlank() -> true
    else -> !EMAIL_SECURE_DOMAINS.any { endsWith(it) }
}
