/*
 * Wraps an optional string in a mutable field that defaults to null.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

data class Value (var asString: String? = null)
