/*
 * Holds one widget row's display data plus the URL postfix opened on tap.
 */
package ru.ixberix.migrant.feature.services.ui.serviceWidget

data class ServicesListItem(
    val icon: Int,
    val title: String,
    val description: String,
    val servicePostfixUrl: String,
)
