/*
 * Holds base text, Link list and type string, each nullable.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

data class ServiceType(
    val baseText: String?,
    val links: List<Link>?,
    val type: String?)
