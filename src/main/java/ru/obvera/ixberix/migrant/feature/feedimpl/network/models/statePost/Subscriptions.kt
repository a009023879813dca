/*
 * Holds one subscription entry, with every field nullable for missing JSON values.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.statePost

data class Subscriptions(
    val systemName: String?,
    val systemCode: String?,
    val active: Boolean?,
    val id: Long?,
    val type: String?
)
