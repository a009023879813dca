/*
 * Holds a secret, a time and a url together as three plain strings.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

data class EsiaUrl(
    val secret: String,
    val time: String,
    val url: String
)
