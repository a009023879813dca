/*
 * Wraps a single link that may be null.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data

data class LinkBody(val link: String?)
