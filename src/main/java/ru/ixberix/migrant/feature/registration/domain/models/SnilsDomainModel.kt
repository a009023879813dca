/*
 * Pairs two status flags, isFind and isUsedAlready, both false unless set.
 */
package ru.ixberix.migrant.feature.registration.domain.models

data class SnilsDomainModel(
    val isFind: Boolean = false,
    val isUsedAlready: Boolean = false,
)
