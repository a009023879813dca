/*
 * Holds an email value and its form, both possibly missing.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

data class Email(
    val form: String?,
    val value: String?,
)
