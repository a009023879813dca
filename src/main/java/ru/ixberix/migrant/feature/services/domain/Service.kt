/*
 * An entry in the services list, with a code, name, url and an isLink flag.
 */
package ru.ixberix.migrant.feature.services.domain

data class Service(
    val code: String,
    val name: String,
    val url: String,
    val isLink: Boolean
) : ServiceItem
