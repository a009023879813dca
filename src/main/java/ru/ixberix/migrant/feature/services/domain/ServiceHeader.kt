/*
 * A list header item whose name is a StringHolder, not a plain String.
 */
package ru.ixberix.migrant.feature.services.domain

import ru.obvera.utils.holders.StringHolder

data class ServiceHeader(
    val name: StringHolder
): ServiceItem
