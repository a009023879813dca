/*
 * Holds one named attribute together with its new value, both nullable.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

data class OrderAttributeEvents(
    val newValue: String?,
    val name: String?
)
